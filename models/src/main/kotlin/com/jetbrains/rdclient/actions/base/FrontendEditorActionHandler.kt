// Stand-in of the thin client: an editor action's handler that hands the action to the backend action of the same id
// while the backend takes it, and otherwise runs the frontend's own handler that it wraps.
package com.jetbrains.rdclient.actions.base

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.Caret
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.actionSystem.EditorActionHandler

open class FrontendEditorActionHandler(val frontendId: String, private val baseHandler: EditorActionHandler) :
  EditorActionHandler(), FrontendActionUpdateTrait {

  /** Whether the backend takes the action here: while the context's session is connected. */
  open fun backendIsEnabledForCaret(editor: Editor, caret: Caret?, dataContext: DataContext): Boolean =
    frontendUpdate(frontendId, dataContext, null, "unknown", null)

  /**
   * The backend is asked first; the base handler's check runs only when the backend does not take
   * the action.
   */
  override fun isEnabledForCaret(editor: Editor, caret: Caret, dataContext: DataContext): Boolean =
    backendIsEnabledForCaret(editor, caret, dataContext) || baseHandler.isEnabled(editor, caret, dataContext)

  override fun doExecute(editor: Editor, caret: Caret?, dataContext: DataContext) {
    // Decided again at execution, so a session that disconnected after the update falls back to
    // the base handler.
    if (backendIsEnabledForCaret(editor, caret, dataContext)) {
      // The event is made from the editor's context with the place EditorPopup.
      BackendAction(frontendId).actionPerformed(AnActionEvent.createFromDataContext("EditorPopup", null, dataContext))
    }
    else {
      baseHandler.execute(editor, caret, dataContext)
    }
  }
}
