// Stand-in for the IDE platform's file editor manager: one splitter of editor windows; opening a file puts its
// composite (made by the options' factory or by createCompositeAndModel) into a window and selects it, telling the
// project's FileEditorManagerListener of the change; closing disposes the composite. The stand-in has no editor
// providers of its own: a file opens only through a manager that makes its composite.
package com.intellij.openapi.fileEditor.impl

import com.intellij.openapi.Disposable
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.FileEditorManagerEvent
import com.intellij.openapi.fileEditor.FileEditorManagerListener
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.fileEditor.FileEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

data class FileEditorOpenOptions(
  val selectAsCurrent: Boolean = true,
  /** Whether a composite of the file that the window shows already is selected instead of a new one. */
  val reuseOpen: Boolean = true,
  val requestFocus: Boolean = false,
  val isPinned: Boolean = false,
  val openMode: FileEditorManagerImpl.OpenMode? = null,
  val openedByLinkNavigation: Boolean = false,
  val isSingletonEditorInWindow: Boolean = false,
  val forceFocus: Boolean = false,
  /** Makes the composite instead of the manager's createCompositeAndModel. */
  val compositeFactory: (() -> EditorComposite?)? = null,
)

/** A window of editor tabs: the composites it shows and the selected one. */
class EditorWindow(val owner: EditorsSplitters) {
  private val myComposites = mutableListOf<EditorComposite>()

  var selectedComposite: EditorComposite? = null
    internal set

  fun composites(): Sequence<EditorComposite> = myComposites.toList().asSequence()

  fun getComposite(file: VirtualFile): EditorComposite? = myComposites.firstOrNull { it.file == file }

  internal fun add(composite: EditorComposite) {
    myComposites.add(composite)
  }

  internal fun remove(composite: EditorComposite) {
    myComposites.remove(composite)
    if (selectedComposite === composite) selectedComposite = myComposites.lastOrNull()
  }
}

/** The editor windows of a frame. */
class EditorsSplitters(val coroutineScope: CoroutineScope) {
  internal val currentWindow = EditorWindow(this)

  fun windows(): Array<EditorWindow> = arrayOf(currentWindow)
}

open class FileEditorManagerImpl(final override val project: Project, val coroutineScope: CoroutineScope) : FileEditorManagerEx(), Disposable {
  enum class OpenMode { NEW_WINDOW, RIGHT_SPLIT, DEFAULT }

  private val splitters = EditorsSplitters(coroutineScope)

  val windows: Array<EditorWindow> get() = splitters.windows()

  override val selectedEditors: Array<FileEditor>
    get() = windows.mapNotNull { it.selectedComposite?.allEditors?.firstOrNull() }.toTypedArray()

  override val selectedEditor: FileEditor? get() = splitters.currentWindow.selectedComposite?.allEditors?.firstOrNull()

  fun getAllSplitters(): Set<EditorsSplitters> = setOf(splitters)

  fun getAllComposites(file: VirtualFile): List<EditorComposite> = windows.mapNotNull { it.getComposite(file) }

  /** The stand-in's manager is ready once made. */
  suspend fun waitInitialization() {}

  open fun canOpenFile(file: VirtualFile): Boolean = false

  open suspend fun canOpenFileAsync(file: VirtualFile, providers: List<FileEditorProvider>): Boolean = providers.isNotEmpty()

  /** Whether editors get components even in a headless run. */
  open fun forceUseUiInHeadlessMode(): Boolean = false

  protected open fun createCompositeAndModel(file: VirtualFile, window: EditorWindow, fileEntry: FileEntry?): EditorComposite? = null

  protected open fun createCompositeInstance(file: VirtualFile, model: Flow<EditorCompositeModel>, coroutineScope: CoroutineScope): EditorComposite? =
    EditorComposite(file, model, project, coroutineScope)

  fun createCompositeByEditorWithModel(file: VirtualFile, model: Flow<EditorCompositeModel>, coroutineScope: CoroutineScope): EditorComposite? =
    createCompositeInstance(file, model, coroutineScope)

  fun createCompositeModelByProvidedList(editorsWithProviders: List<FileEditorWithProvider>): Flow<EditorCompositeModel> =
    PrecomputedFlow(EditorCompositeModel(editorsWithProviders))

  fun openFile(file: VirtualFile, window: EditorWindow?, options: FileEditorOpenOptions = FileEditorOpenOptions()): FileEditorComposite {
    val target = window ?: splitters.currentWindow
    if (options.reuseOpen) {
      target.getComposite(file)?.let { open ->
        if (options.selectAsCurrent) select(target, open)
        return open
      }
    }
    val composite = options.compositeFactory?.invoke() ?: createCompositeAndModel(file, target, null) ?: return FileEditorComposite.EMPTY
    target.add(composite)
    if (options.selectAsCurrent || target.selectedComposite == null) select(target, composite)
    return composite
  }

  private fun select(window: EditorWindow, composite: EditorComposite?) {
    val oldEditor = selectedEditor
    window.selectedComposite = composite
    val newEditor = selectedEditor
    if (oldEditor !== newEditor) {
      project.messageBus.syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER)
        .selectionChanged(FileEditorManagerEvent(this, oldEditor, newEditor))
    }
  }

  override fun closeFile(file: VirtualFile, window: EditorWindow) {
    val composite = window.getComposite(file) ?: return
    val wasSelected = window.selectedComposite === composite
    window.remove(composite)
    if (wasSelected) {
      val next = window.selectedComposite
      window.selectedComposite = composite
      select(window, next)
    }
    Disposer.dispose(composite)
    project.messageBus.syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER).fileClosed(this, file)
  }

  fun closeFile(file: VirtualFile, closeAllCopies: Boolean = true, moveFocus: Boolean = true) {
    for (window in windows) {
      while (window.getComposite(file) != null) {
        closeFile(file, window)
        if (!closeAllCopies) return
      }
    }
  }

  fun closeAllFiles() {
    for (window in windows) {
      window.composites().forEach { closeFile(it.file, window) }
    }
  }

  override fun dispose() {
    closeAllFiles()
  }
}

/** The file editor manager of a project whose files have PSI. */
open class PsiAwareFileEditorManagerImpl(project: Project, coroutineScope: CoroutineScope) : FileEditorManagerImpl(project, coroutineScope)

/** Shows [newFile] instead of [oldFile] in each window that shows [oldFile]. */
fun reopenVirtualFileEditor(project: Project, oldFile: VirtualFile, newFile: VirtualFile, requestFocus: Boolean = false) {
  val manager = getInstanceEx(project) as FileEditorManagerImpl
  for (window in manager.windows) {
    if (window.getComposite(oldFile) == null) continue
    manager.closeFile(oldFile, window)
    manager.openFile(newFile, window, FileEditorOpenOptions(requestFocus = requestFocus))
  }
}

private fun getInstanceEx(project: Project) = FileEditorManagerEx.getInstanceEx(project)
