/*
 * Replays a frontend action speculatively and captures its edits as a patch for the backend.
 * createModel builds the RdCallActionRequest that is sent, using the stored timestamp set and the
 * backend id mapped from frontendActionId. When the request is redone during a rebase, doRedo
 * first checks that the action's timestamps still match the current data context. It then runs the
 * action inside an accumulating patch session and returns the recorded patch; a failed check
 * yields emptyPatch instead. doRedo also replaces the stored timestamp set, so later createModel
 * calls use the refreshed values.
 */
package com.jetbrains.rdclient.actions.cwm

import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.impl.ResetUndoHistoryToken
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.getOrLogException
import com.jetbrains.rd.ide.model.ActionTimestampSetModel
import com.jetbrains.rd.ide.model.InputEventModel
import com.jetbrains.rd.ide.model.PresentationModel
import com.jetbrains.rd.ide.model.RdCallActionRequest
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.util.string.printToString
import com.jetbrains.rdclient.diagnostics.ActionRequestFusData
import com.jetbrains.rdclient.diagnostics.ActionRequestFusDataProvider
import com.jetbrains.rdclient.patches.getEngine
import com.jetbrains.rdclient.requests.FrontendAsyncRequestWithImmediateResult
import com.jetbrains.rdclient.requests.FrontendRebaseSession
import com.jetbrains.rdclient.services.AppLevelIdeBackend
import java.awt.Component
import java.lang.invoke.MethodHandles
import java.lang.ref.WeakReference

class FrontendSpeculativeCallActionRequest(
  initialTimestampSet: ActionTimestampSetModel,
  val frontendActionId: String,
  private val frontendAction: AnAction,
  private val actionPlace: String,
  private val presentationModel: PresentationModel,
  private val inputEventModel: InputEventModel?,
  private val isInsideCommand: Boolean,
  patch: RdPatch,
  session: ClientAppSession,
  resetUndoHistoryToken: ResetUndoHistoryToken?,
  val weakComponent: WeakReference<Component>,
  override val actionFusData: ActionRequestFusData
) : FrontendAsyncRequestWithImmediateResult(session, patch, resetUndoHistoryToken), ActionRequestFusDataProvider {
  /**
   * Starts as the set captured when the request was made; doRedo replaces it after a successful
   * validation, so createModel reflects the latest context.
   */
  private var timestampSetModel: ActionTimestampSetModel = initialTimestampSet

  /**
   * Transient timestamps are filtered out before sending, and the action id is translated to the
   * backend's id through AppLevelIdeBackend.
   */
  override fun createModel(): RdRequest = RdCallActionRequest(
    ActionTimestampModelProvider.filterOutTransientTimestamps(timestampSetModel),
    AppLevelIdeBackend.getInstance().getBackendActionId(frontendActionId),
    actionPlace,
    presentationModel,
    inputEventModel,
    isInsideCommand
  )

  override fun debugDescription(): String = "Speculative call action $frontendActionId Patch: ${patch.printToString()}"

  override fun doRedo(rebaseSession: FrontendRebaseSession): RdPatch {
    // The component is held weakly; if it has been collected, the default data context is used
    // instead.
    val dataContext = weakComponent.get()?.let {
      DataManager.getInstance().getDataContext(it)
    } ?: DataManager.getInstance().dataContext

    val actualTimestampSet = ActionTimestampModelProvider.createTimestampModelSet(frontendActionId, dataContext, false)
    // If the context no longer matches the one the action was queued in, the action is skipped and
    // an empty patch is returned.
    if (!FrontendActionTimestampValidator.validateActualTimestampSetModel(frontendActionId, timestampSetModel, actualTimestampSet)) {
      logger.debug { "Cannot execute `$frontendActionId` queued action. Context changed" }
      return emptyPatch
    }

    timestampSetModel = ActionTimestampModelProvider.preserveFragileTimestamps(actualTimestampSet, timestampSetModel)

    // Record the changes made by the action into a patch
    val engine = session.getEngine()
    val description = "Redoing action $frontendActionId"
    // hadActivePatch records the state before a session is opened, so the finally block only
    // closes sessions that this call left open.
    engine.softAssertThereIsNoActivePatch("recordChanges must no be called under another patch, because it leads to recording and  sending the same patch multiple times")
    val hadActivePatch = engine.hasActivePatch
    try {
      return engine.openAccumulatingSession(false, description).use { token ->
        val changesLogger = Logger.getInstance(MethodHandles.lookup().lookupClass())
        // Exceptions from the action are logged rather than thrown, so the patch is still built
        // from whatever changes were recorded before the failure.
        runCatching {
          token.session.changeScope
          @Suppress("DEPRECATION")
          val event = AnActionEvent.createFromAnAction(frontendAction, null, "keyboard shortcut", dataContext)
          ActionUtil.performAction(frontendAction, event)
        }.getOrLogException(changesLogger)
        token.session.buildPatchAndClear()
      }
    }
    finally {
      // Sessions are closed one at a time until none remain.
      if (!hadActivePatch && engine.hasActivePatch) {
        Logger.getInstance(PatchEngine::class.java).error("There are unclosed accumulating sessions after recordChanges. Close them forcibly")
        while (engine.hasActivePatch) {
          engine.closeCurrentSession("Wrong dispose ordering: $description")
        }
      }
    }
  }

  companion object {
    private val logger = Logger.getInstance(FrontendSpeculativeCallActionRequest::class.java)
  }
}
