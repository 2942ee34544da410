/*
 * Represents a backend reply that a request must be retried, holding the request id and the new
 * global retry timestamp. Its change context creates a retry-typed rebase session with fresh
 * conflict and caret trackers. The session stays attached to the session's document listeners only
 * while the action runs. Afterwards it reports the caret movements and then the tracker summary.
 */
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.document.DocumentSynchronizerListeners
import com.jetbrains.rd.ide.requests.PatchEngineRetryTimestampWithGeneration
import com.jetbrains.rd.tracing.SyncEventsLogger
import com.jetbrains.rdclient.diagnostics.CaretMovementTracker
import com.jetbrains.rdclient.diagnostics.ConflictTracker

class RetryRequiredWrapper(private val session: ClientAppSession,
                           override val requestId: Long,
                           override val newGlobalRetryTimestamp: PatchEngineRetryTimestampWithGeneration):
  BackendResponse.RetryRequired<FrontendRebaseSession, SpeculativeRequestWrapper> {
  /**
   * Empty: this reply does no work when executed.
   */
  override fun executed() {
  }

  /**
   * Runs the action in a throwaway rebase session registered as a document listener so retry edits
   * are tracked like a rebase.
   */
  override fun withChangeContext(elementsInContext: Int, action: (FrontendRebaseSession) -> Unit) {
    // The batch size is the caller's elementsInContext count.
    val rebaseTracker = ConflictTracker(SyncEventsLogger.RebaseSessionType.RETRY, null, batchSize = elementsInContext)
    val caretMovementTracker = CaretMovementTracker()
    val fakeContext = FrontendRebaseSession.createEmpty(SyncEventsLogger.RebaseSessionType.RETRY, rebaseTracker, caretMovementTracker)

    try {
      DocumentSynchronizerListeners.getInstance(session).addListener(fakeContext)
      action(fakeContext)
    }
    finally {
      // This runs even if the action throws, so the listener never stays registered. Caret
      // movements are reported into the tracker before its summary is produced.
      DocumentSynchronizerListeners.getInstance(session).removeListener(fakeContext)
      caretMovementTracker.reportAllMovements(rebaseTracker)
      rebaseTracker.reportSummary()
    }
  }
}
