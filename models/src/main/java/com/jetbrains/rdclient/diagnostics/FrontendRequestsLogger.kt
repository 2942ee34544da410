/*
 * Receives lifecycle callbacks for frontend async requests and reports timings to
 * SyncEventsLogger. When requests are sent, it logs how long each one waited since submission.
 * When a request completes, it logs the total time since submission with its response kind.
 * Submission itself logs nothing. Requests without a submission timestamp are skipped in both
 * cases. Both events carry the request class and the file type and language from the request's
 * action data.
 */
package com.jetbrains.rdclient.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.RdFailureResponse
import com.jetbrains.rd.ide.model.RdNoEditorFoundResponse
import com.jetbrains.rd.ide.model.RdResponse
import com.jetbrains.rd.ide.model.RdRetryResponse
import com.jetbrains.rd.ide.model.RdSuccessResponse
import com.jetbrains.rd.tracing.SyncEventsLogger
import com.jetbrains.rdclient.requests.FrontendAsyncRequest
import com.jetbrains.rdclient.requests.FrontendAsyncRequestListener
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class FrontendRequestsLogger : FrontendAsyncRequestListener {

  override fun requestSubmitted(session: ClientAppSession, request: FrontendAsyncRequest) {
    // nothing is logged on submission
  }

  override fun requestsSent(session: ClientAppSession, requests: List<FrontendAsyncRequest>) {
    for (request in requests) {
      // Skips only this request; the rest of the batch is still logged.
      val submissionTime = request.submissionTime ?: continue
      val fusData = request.actionRequestFusData()

      // The queue time runs from submission to this sent callback, truncated to whole
      // milliseconds.
      SyncEventsLogger.logRequestInQueueDuration(submissionTime.tillNow().inWholeMilliseconds, fusData?.actionId) {
        with(SyncEventsLogger) { withRequestType(request::class.java) }
        with(SyncEventsLogger) { withFileTypeAndLanguage(fusData?.fileType, fusData?.fileLanguage, fusData?.injectedLanguage) }
      }
    }
  }

  override fun requestCompleted(session: ClientAppSession, request: FrontendAsyncRequest, response: RdResponse) {
    // Without a submission timestamp, no elapsed time can be computed, so the completion is not
    // logged.
    val submissionTime = request.submissionTime ?: return
    val fusData = request.actionRequestFusData()

    SyncEventsLogger.logRequestCompleted(submissionTime.tillNow().inWholeMilliseconds, fusData?.actionId) {
      with(SyncEventsLogger) { withRequestType(request::class.java) }
      with(SyncEventsLogger) { withResponseType(toResponseType(response)) }
      with(SyncEventsLogger) { withFileTypeAndLanguage(fusData?.fileType, fusData?.fileLanguage, fusData?.injectedLanguage) }
    }
  }

  /**
   * Branches are tried in order, so a response matches the first listed type it is an instance of.
   * Any other response kind is reported as UNKNOWN.
   */
  private fun toResponseType(response: RdResponse) = when (response) {
    is RdSuccessResponse -> SyncEventsLogger.ResponseType.SUCCESS
    is RdRetryResponse -> SyncEventsLogger.ResponseType.RETRY
    is RdNoEditorFoundResponse -> SyncEventsLogger.ResponseType.FAILURE_EDITOR_UNBOUND_RECENTLY
    is RdFailureResponse -> SyncEventsLogger.ResponseType.FAILURE
    else -> SyncEventsLogger.ResponseType.UNKNOWN
  }

  /**
   * Time elapsed since this raw [System.nanoTime] timestamp.
   */
  private fun Long.tillNow(): Duration = (System.nanoTime() - this).toDuration(DurationUnit.NANOSECONDS)
}
