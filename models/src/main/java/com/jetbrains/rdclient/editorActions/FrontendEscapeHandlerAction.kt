/*
 * Decides whether Escape is enabled on the backend for a caret. It asks the project's backend for
 * a known escape-availability flag and, when that flag exists, combines it with the inherited
 * check. When the flag is unknown, it evaluates a backend action's presentation locally and uses
 * its enabled state.
 */
package com.jetbrains.rdclient.editorActions

import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.impl.PresentationFactory
import com.intellij.openapi.actionSystem.impl.Utils
import com.intellij.openapi.editor.Caret
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.actionSystem.EditorActionHandler
import com.jetbrains.rdclient.actions.base.BackendAction
import com.jetbrains.rdclient.actions.base.FrontendEditorActionHandler
import com.jetbrains.rdclient.services.IdeBackend

class FrontendEscapeHandlerAction(baseHandler: EditorActionHandler) : FrontendEditorActionHandler("EditorEscape", baseHandler) {

  override fun backendIsEnabledForCaret(editor: Editor, caret: Caret?, dataContext: DataContext): Boolean {
    val project = editor.project ?: return false
    // Without a project or a backend instance there is nothing to forward Escape to, so the action
    // is reported disabled.
    val backend = IdeBackend.tryGetInstance(project) ?: return false
    val escapeAvailable = backend.isEscapeAvailable()
    // A known flag alone is not enough: both it and the inherited caret check must be true.
    if (escapeAvailable != null) return escapeAvailable && super.backendIsEnabledForCaret(editor, caret, dataContext)

    // availability is unknown, so update the backend action's presentation locally
    val factory = PresentationFactory()
    val action = BackendAction(frontendId)
    // Expanding a group holding only this action fills in its presentation in the factory, which
    // is read on the next line.
    Utils.expandActionGroup(DefaultActionGroup(action), factory, dataContext, "unknown", ActionUiKind.NONE)
    return factory.getPresentation(action).isEnabled
  }
}
