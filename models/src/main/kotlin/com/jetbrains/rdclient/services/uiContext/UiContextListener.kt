// Stand-in of the thin client: what the UI context listens to (carets, documents, selections, editor focus, the
// selected file editor), and the extension (`com.intellij.rdclient.uiContextListener`) that makes another listener.
package com.jetbrains.rdclient.services.uiContext

import com.intellij.openapi.Disposable
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.event.CaretListener
import com.intellij.openapi.editor.event.DocumentListener
import com.intellij.openapi.editor.event.SelectionListener
import com.intellij.openapi.editor.ex.FocusChangeListener
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditorManagerListener
import com.intellij.openapi.project.Project
import com.jetbrains.ide.model.uicontext.UiContextModel

/**
 * One object takes every one of these event kinds. Being Disposable, its registrations can be tied
 * to its disposal.
 */
interface UiContextListener : CaretListener, DocumentListener, SelectionListener, FocusChangeListener,
                              FileEditorManagerListener, FileEditorManagerListener.Before, Disposable

interface UiContextListenerExtension {
  /**
   * Called for each project, with the UI context model, document manager and logger that the
   * listener should use.
   */
  fun create(project: Project, uiContext: UiContextModel, fileDocumentManager: FileDocumentManager, logger: Logger): UiContextListener
}
