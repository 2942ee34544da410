/*
 * Counts UI context changes on UiContextModel: each qualifying selection, caret, focus, editor-tab
 * or document event raises the matching Int property by one. Observers can then detect a change
 * from the new value alone. Construction subscribes the instance to file-editor events on the
 * project's message bus, and the other events arrive through the UiContextListener callbacks.
 * Documents without a backing file, or backed by an in-memory LightVirtualFile, are skipped. Every
 * callback is final, so increaseProperty is the only hook a subclass can override.
 */
package com.jetbrains.rdclient.services.uiContext

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.event.CaretEvent
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.editor.event.SelectionEvent
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditorManagerEvent
import com.intellij.openapi.fileEditor.FileEditorManagerListener
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.testFramework.LightVirtualFile
import com.jetbrains.ide.model.uicontext.UiContextModel
import com.jetbrains.rd.ide.editor.toDebugString
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.getValueOrThrow
import com.jetbrains.rdclient.document.getTextControlId

open class DefaultUiContextListener(
  val project: Project,
  private val uiContext: UiContextModel,
  private val fileDocumentManager: FileDocumentManager,
  val logger: Logger
) : UiContextListener {

  init {
    // Subscribing runs during construction, so tab-switch events are counted from the moment the
    // listener exists, and the empty dispose leaves the connection in place.
    with(project.messageBus.connect()) {
      subscribe<FileEditorManagerListener>(FileEditorManagerListener.FILE_EDITOR_MANAGER, this@DefaultUiContextListener)
      subscribe<FileEditorManagerListener.Before>(FileEditorManagerListener.Before.FILE_EDITOR_MANAGER, this@DefaultUiContextListener)
    }
  }

  final override fun dispose() {}

  final override fun selectionChanged(e: SelectionEvent) {
    val document = e.editor.document
    if (document.isIgnoredDocument) return
    increaseProperty(uiContext.selection) { describeSelectionChange() }
  }

  private fun describeSelectionChange() = "selection's changed."

  final override fun caretPositionChanged(e: CaretEvent) {
    val document = e.editor.document
    if (document.isIgnoredDocument) return
    // A caret event that leaves the position unchanged is not counted.
    if (e.newPosition == e.oldPosition) return

    increaseProperty(uiContext.caret) { describeCaretChange(e) }
  }

  /**
   * getValueOrThrow throws when the property has no value yet, so each counter must be initialized
   * before its first event; for example, 4 becomes 5.
   */
  protected open fun increaseProperty(property: IOptProperty<Int>, lazyMessage: () -> String) {
    property.set(property.getValueOrThrow() + 1)
    // The message lambda runs only when trace logging is on, so the description string is not
    // built otherwise.
    if (logger.isTraceEnabled) {
      logger.trace(lazyMessage())
    }
  }

  private fun describeCaretChange(event: CaretEvent): String {
    val editor = event.editor
    val textControlId = editor.getTextControlId()
    return "caret position's changed into editor with id:${textControlId?.toDebugString()}."
  }

  final override fun focusGained(editor: Editor) {
    increaseProperty(uiContext.focus) { describeFocusGained() }
  }

  private fun describeFocusGained(): String = "Focus's gained."

  final override fun focusLost(editor: Editor) {
    increaseProperty(uiContext.focus) { describeFocusLost() }
  }

  private fun describeFocusLost(): String = "Focus's lost."

  final override fun selectionChanged(event: FileEditorManagerEvent) {
    // A tab switch counts unless both sides are ignored; switching from a LightVirtualFile to a
    // file on disk still counts.
    if (event.oldFile.isIgnoredFile && event.newFile.isIgnoredFile) return

    increaseProperty(uiContext.textControl) { describeTextControlSelectionChange() }
  }

  private fun describeTextControlSelectionChange(): String {
    return "TextControls selection's changed."
  }

  /**
   * Counted before the change is applied, once for each document change.
   */
  final override fun beforeDocumentChange(event: DocumentEvent) {
    val document = event.document
    if (document.isIgnoredDocument) return

    increaseProperty(uiContext.document) { describeDocumentChange() }
  }

  private fun describeDocumentChange(): String = "Documents content's changed."

  /**
   * getFile returns null for documents with no file, which makes them ignored.
   */
  private val Document.isIgnoredDocument: Boolean
    get() = fileDocumentManager.getFile(this).isIgnoredFile

  // Files that are missing or exist only in memory are not tracked
  private val VirtualFile?.isIgnoredFile: Boolean
    get() {
      this ?: return true
      return this is LightVirtualFile
    }

}
