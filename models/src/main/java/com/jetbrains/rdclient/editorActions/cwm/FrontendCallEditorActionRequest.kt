/*
 * Represents an invocation of a frontend editor action as an asynchronous request that carries the
 * patch of text changes it produced. The constructor hands the session, patch and optional
 * undo-reset token to FrontendAsyncRequestWithImmediateResult. createModel converts the frontend
 * action id into its backend id before building the RdCallEditorActionRequest. During a rebase,
 * doRedo runs the same action again on the live editor and records the resulting changes as a
 * fresh patch.
 */
package com.jetbrains.rdclient.editorActions.cwm

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.assertClientIdConsistency
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.impl.ResetUndoHistoryToken
import com.intellij.openapi.editor.impl.EditorImpl
import com.jetbrains.rd.ide.model.RdCallEditorActionRequest
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.recordChanges
import com.jetbrains.rd.util.string.printToString
import com.jetbrains.rdclient.diagnostics.ActionRequestFusData
import com.jetbrains.rdclient.diagnostics.ActionRequestFusDataProvider
import com.jetbrains.rdclient.editors.toEditorOrNull
import com.jetbrains.rdclient.patches.getEngine
import com.jetbrains.rdclient.requests.FrontendAsyncRequest
import com.jetbrains.rdclient.requests.FrontendAsyncRequestWithImmediateResult
import com.jetbrains.rdclient.requests.FrontendRebaseSession
import com.jetbrains.rdclient.services.AppLevelIdeBackend

open class FrontendCallEditorActionRequest(
  patch: RdPatch,
  override val editorId: TextControlId,
  val frontendActionId: String,
  session: ClientAppSession,
  resetUndoHistoryToken: ResetUndoHistoryToken?,
  override val info: EditorActionCommandInfo?,
  override val actionFusData: ActionRequestFusData
) : FrontendAsyncRequestWithImmediateResult(session, patch, resetUndoHistoryToken), FrontendEditorActionRequest, ActionRequestFusDataProvider {

  override fun isBatchingAllowed(): Boolean = true

  /**
   * Replays the action inside recordChanges, so every document edit the action makes is captured
   * and returned as the new patch.
   */
  override fun doRedo(rebaseSession: FrontendRebaseSession): RdPatch {
    // If the editor id no longer resolves to an EditorImpl, nothing is replayed and an empty patch
    // is returned instead.
    val editor = (editorId.toEditorOrNull() as? EditorImpl) ?: return FrontendAsyncRequest.emptyPatch

    val engine = session.getEngine()

    return engine.recordChanges("Redoing call editor action $frontendActionId") {
      // If the id is no longer registered, the replay fails with an error rather than silently
      // producing an empty patch.
      val action = ActionManager.getInstance().getAction(frontendActionId)
                   ?: error("Not found action id: $frontendActionId")
      val dataContext = editor.dataContext
      // The event is built with the editor's own data context and the keyboard-shortcut place, so
      // the action sees the same context that a key press would give it.
      val e = AnActionEvent.createFromAnAction(action, null, ActionPlaces.KEYBOARD_SHORTCUT, dataContext)

      ActionUtil.performAction(action, e)
    }
  }

  /**
   * The backend receives the backend action id mapped from frontendActionId, together with the
   * editor id and the recorded patch.
   */
  override fun createModel(): RdRequest = RdCallEditorActionRequest(AppLevelIdeBackend.getInstance().getBackendActionId(frontendActionId), editorId, patch)

  override fun debugDescription(): String = "Call editor action=$frontendActionId Patch: ${patch.printToString()}"

  override fun assertClientId() {
    // The description passed along with the check joins debugDescription and the document id with
    // "::".
    assertClientIdConsistency(ClientId(editorId.clientId), debugDescription() + "::" + editorId.documentId)
  }

}
