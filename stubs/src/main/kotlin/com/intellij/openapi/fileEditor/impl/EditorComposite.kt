// Stand-in for the IDE platform's editor composite: the editors of one file's tab, made from a flow of composite
// models (the first model gives the editors; a precomputed one gives them at once), with components above and below
// each editor.
package com.intellij.openapi.fileEditor.impl

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.awt.BorderLayout
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.Box
import javax.swing.JComponent
import javax.swing.JPanel

/** The editors (with their providers) that a composite shows. */
class EditorCompositeModel(val fileEditorAndProviderList: List<FileEditorWithProvider>)

/** A composite model known in advance: the composite takes its editors without waiting. */
class PrecomputedFlow(val model: EditorCompositeModel) : Flow<EditorCompositeModel> {
  override suspend fun collect(collector: FlowCollector<EditorCompositeModel>) = collector.emit(model)
}

open class EditorComposite(
  val file: VirtualFile,
  model: Flow<EditorCompositeModel>,
  val project: Project,
  val coroutineScope: CoroutineScope,
) : FileEditorComposite, Disposable {
  private class EditorPanel(val editorWithProvider: FileEditorWithProvider) {
    val top: Box = Box.createVerticalBox()
    val bottom: Box = Box.createVerticalBox()
    val panel = JPanel(BorderLayout()).apply {
      add(top, BorderLayout.NORTH)
      add(editorWithProvider.fileEditor.component, BorderLayout.CENTER)
      add(bottom, BorderLayout.SOUTH)
    }
    var displayName: String? = null
  }

  private val editors = CopyOnWriteArrayList<EditorPanel>()
  private val available = CompletableDeferred<Unit>()

  /** Completed once the composite is set up in its window. */
  val initDeferred: CompletableDeferred<Unit> = CompletableDeferred()

  val component: JComponent = JPanel(BorderLayout())

  override val allEditors: List<FileEditor> get() = editors.map { it.editorWithProvider.fileEditor }

  override val allEditorsWithProviders: List<FileEditorWithProvider> get() = editors.map { it.editorWithProvider }

  /** The tab title of [editor] as its model names it, or null. */
  fun getDisplayName(editor: FileEditor): String? = panelOf(editor)?.displayName

  init {
    if (model is PrecomputedFlow) {
      setEditors(model.model)
      coroutineScope.launch(Dispatchers.EDT) { afterFileOpen(this, model.model) }
    }
    else {
      coroutineScope.launch(Dispatchers.EDT) {
        model.collect {
          setEditors(it)
          afterFileOpen(this, it)
        }
      }
    }
  }

  private fun setEditors(model: EditorCompositeModel) {
    model.fileEditorAndProviderList.forEach { addEditor(it.fileEditor, it.provider) }
    available.complete(Unit)
  }

  /** Runs once the composite has its editors. */
  protected open suspend fun afterFileOpen(scope: CoroutineScope, model: EditorCompositeModel) {}

  /** Suspends until the composite has its editors. */
  suspend fun waitForAvailable() {
    available.await()
  }

  fun addEditor(editor: FileEditor, provider: FileEditorProvider) {
    val panel = EditorPanel(FileEditorWithProvider(editor, provider))
    editors.add(panel)
    // Only the first editor's panel is shown; the platform shows several editors of one file as
    // tabs.
    if (editors.size == 1) component.add(panel.panel, BorderLayout.CENTER)
  }

  fun setDisplayName(editor: FileEditor, name: String) {
    panelOf(editor)?.displayName = name
  }

  fun addTopComponent(editor: FileEditor, component: JComponent) {
    panelOf(editor)?.top?.add(component)
  }

  fun removeTopComponent(editor: FileEditor, component: JComponent) {
    panelOf(editor)?.top?.remove(component)
  }

  fun addBottomComponent(editor: FileEditor, component: JComponent) {
    panelOf(editor)?.bottom?.add(component)
  }

  fun removeBottomComponent(editor: FileEditor, component: JComponent) {
    panelOf(editor)?.bottom?.remove(component)
  }

  private fun panelOf(editor: FileEditor) = editors.firstOrNull { it.editorWithProvider.fileEditor === editor }

  override fun dispose() {
    coroutineScope.cancel()
    editors.forEach { Disposer.dispose(it.editorWithProvider.fileEditor) }
  }

  override fun toString(): String = "EditorComposite(file=${file.name})"
}

open class EditorWithProviderComposite(file: VirtualFile, model: Flow<EditorCompositeModel>, project: Project, coroutineScope: CoroutineScope)
  : EditorComposite(file, model, project, coroutineScope)
