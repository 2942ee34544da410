/*
 * Adapts a backend reply to a frontend request into the queue processor's Success response.
 * compare judges whether the local speculation matched the reply. apply and complete push the
 * reply's patch into the rebase session as backend changes, then as features, and complete also
 * marks the request completed and fires the completion event. withChangeContext builds a fresh
 * rebase session with its own trackers for each call and registers it as a document synchronizer
 * listener while the action runs.
 */
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.document.DocumentSynchronizerListeners
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdResponse
import com.jetbrains.rd.ide.requests.PatchEngineRetryTimestampWithGeneration
import com.jetbrains.rd.ide.requests.SpeculativelyEqualsResult
import com.jetbrains.rd.tracing.SyncEventsLogger
import com.jetbrains.rdclient.diagnostics.CaretMovementTracker
import com.jetbrains.rdclient.diagnostics.ConflictTracker

class SuccessResponseWrapper constructor(override val requestId: Long,
                                         val patch: RdPatch?,
                                         val response: RdResponse,
                                         private val session: ClientAppSession,
                                         override val newRetryTimestamp: PatchEngineRetryTimestampWithGeneration? = null)
  : BackendResponse.Success<FrontendRebaseSession, SpeculativeRequestWrapper> {

  override fun compare(req: SpeculativeRequestWrapper): SpeculativelyEqualsResult {
    val request = req.request
    // Only requests with an immediate result have a local patch to compare, and the helper does
    // the comparison.
    if (request is FrontendAsyncRequestWithImmediateResult) {
      return FrontendAsyncRequestExecutorHelper.speculativelyEquals(request.patch, patch, request, true)
    }

    // if the request has no immediate result, but the response has some changes, it is not equivalent at all
    if (patch?.changes?.isNotEmpty() == true) {
      // For example, a request with no immediate result whose reply has a null patch or an empty
      // change list yields Equals.
      return SpeculativelyEqualsResult.Different
    }
    return SpeculativelyEqualsResult.Equals
  }

  override fun apply(virtually: Boolean, req: SpeculativeRequestWrapper, context: FrontendRebaseSession) {
    patch?.let {
      FrontendAsyncRequestExecutorHelper.applyBackendChangesOnly(it, virtually, context, req.request, session)
    }
  }

  override fun complete(req: SpeculativeRequestWrapper, context: FrontendRebaseSession) {
    patch?.let {
      FrontendAsyncRequestExecutorHelper.applyBackendFeaturesOnlyAndUpdate(it, context, req.request, session)
    }
    // The status is set after features are applied and before the completion event fires.
    req.request.status = RequestStatus.COMPLETED
    FrontendAsyncRequestExecutorHelper.fireRequestCompleted(session, req.request, response)
  }

  override fun executed() {
    FrontendAsyncRequestExecutorHelper.fireResponsesExecuted(session, listOf(response))
  }

  override fun withChangeContext(elementsInContext: Int, action: (FrontendRebaseSession) -> Unit) {
    // elementsInContext is passed through to the tracker, for example the number of pending
    // responses during a rebase, or 1 for a single change.
    val conflictTracker = ConflictTracker(SyncEventsLogger.RebaseSessionType.RESPONSE_HANDLING, null, null, 0, elementsInContext)
    val tracker = CaretMovementTracker()
    val context = FrontendRebaseSession.createEmpty(SyncEventsLogger.RebaseSessionType.RESPONSE_HANDLING, conflictTracker, tracker)
    try {
      DocumentSynchronizerListeners.getInstance(session).addListener(context)
      action(context)
    }
    finally {
      // Runs in finally, so the listener is removed and the caret and conflict reports are emitted
      // even if the action throws.
      DocumentSynchronizerListeners.getInstance(session).removeListener(context)
      tracker.reportAllMovements(conflictTracker)
      conflictTracker.reportSummary()
    }
  }
}
