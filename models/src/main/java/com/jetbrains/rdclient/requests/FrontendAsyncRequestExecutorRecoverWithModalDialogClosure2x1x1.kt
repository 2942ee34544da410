/*
 * Recovers a session after a failure, running as a suspend function of a CoroutineScope. After
 * yielding once, it fails every pending request with a "Version mismatch" response, logs the
 * recovery, clears the queue, re-allows protocol pumping under the current modality and runs the
 * session's recovering strategy. The pending list is read only after the yield.
 */
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.RdFailureResponse
import com.jetbrains.rd.tracing.SyncEventsLogger
import com.jetbrains.rdclient.protocol.IPermittedModalities
import com.jetbrains.rdclient.requests.recovering.RecoveringStrategyProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.yield

/**
 * Rejects all pending requests, clears the queue and runs the recovering strategy of the session.
 */
internal class FrontendAsyncRequestExecutorRecoverWithModalDialogClosure2x1x1(
  private val pendingRequests: () -> List<FrontendAsyncRequest>,
  private val reason: Throwable,
  private val clearQueue: () -> Unit,
  private val executor: FrontendAsyncRequestExecutorImpl,
  private val session: ClientAppSession,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Lets other coroutines run before the pending list is snapshotted.
    yield()
    val requestsToBeRejected = pendingRequests()
    for (requestToBeRejected in requestsToBeRejected) {
      val message = RdFailureResponse("Version mismatch", requestToBeRejected.id)
      // Only requests not yet completed get a completion event. Every request is still marked
      // CANCELLED_COMPLETED and gets its own responsesExecuted event.
      if (!requestToBeRejected.status.isCompleted) {
        FrontendAsyncRequestExecutorHelper.fireRequestCompleted(session, requestToBeRejected, message)
      }
      requestToBeRejected.status = RequestStatus.CANCELLED_COMPLETED
      FrontendAsyncRequestExecutorHelper.fireResponsesExecuted(session, listOf(message))
    }
    SyncEventsLogger.logRecovery(requestsToBeRejected.size,
                                 reason.javaClass)
    // The queue is cleared only after all rejections are published.
    clearQueue()
    
    // Both the executor and the global permitted modalities are switched before the recovering
    // strategy starts.
    executor.allowPumpProtocolUnderCurrentModality()
    IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()
    
    val strategy = RecoveringStrategyProvider.getInstance().createRecoveringStrategy(session)
    strategy.recover()
  }
}
