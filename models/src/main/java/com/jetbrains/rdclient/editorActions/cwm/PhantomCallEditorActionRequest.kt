/*
 * Describes an editor action call that is sent to the backend as a phantom request, with no local
 * patch attached. It builds the same RdCallEditorActionRequest model as
 * FrontendCallEditorActionRequest, but passes null in place of the patch.
 */
package com.jetbrains.rdclient.editorActions.cwm

import com.jetbrains.rd.ide.editor.toDebugString
import com.jetbrains.rd.ide.model.RdCallEditorActionRequest
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rdclient.diagnostics.ActionRequestFusData
import com.jetbrains.rdclient.diagnostics.ActionRequestFusDataProvider
import com.jetbrains.rdclient.requests.FrontendSimpleRequest
import com.jetbrains.rdclient.services.AppLevelIdeBackend

/**
 * Extends FrontendSimpleRequest with isPhantom set to true and declares no doRedo, so it has no
 * replay logic of its own.
 */
class PhantomCallEditorActionRequest(
  val frontendActionId: String,
  override val editorId: TextControlId,
  override val info: EditorActionCommandInfo?,
  override val actionFusData: ActionRequestFusData
) : FrontendSimpleRequest(isPhantom = true), FrontendEditorActionRequest, ActionRequestFusDataProvider {

  /**
   * The frontend action id is mapped to its backend id, and the patch argument is null.
   */
  override fun createModel(): RdRequest =
    RdCallEditorActionRequest(AppLevelIdeBackend.getInstance().getBackendActionId(frontendActionId), editorId, null)

  override fun debugDescription(): String =
    "Phantom call editor action=$frontendActionId, editor=${editorId.toDebugString()}"
}
