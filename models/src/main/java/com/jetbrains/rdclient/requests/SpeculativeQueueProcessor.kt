/*
 * Reconciles local requests that were applied speculatively with the responses the backend sends
 * back. submitRequest queues each request and sends it with the current global retry timestamp,
 * while onBackendResponse only buffers responses. process() drains the buffer in two stages. A
 * fast path first consumes responses that agree with the speculation. If it cannot, a rebase
 * inside one change context rolls pending requests back newest first, applies every remaining
 * response, and replays the requests oldest first. The `processing` flag forbids new requests or
 * responses while this runs, and responses raise the retry timestamp only upward, as the
 * assertions check.
 */
package com.jetbrains.rdclient.requests

import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.ide.requests.PatchEngineRetryTimestampWithGeneration
import com.jetbrains.rd.ide.requests.SpeculativelyEqualsResult
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentLinkedDeque

/**
 * This class processes pending requests while receiving responses from the backend.
 *
 * In case of a conflict (if a response is different from what we speculated before),
 * it performs the following actions:
 *   Rollback all pending local changes
 *   Apply all pending response changes (including the conflicting response)
 *   Replay all pending requests
 */
class SpeculativeQueueProcessor<TContext, TReq : SpeculativeRequest<TContext>>(
  private val statisticsCollector: RebaseConflictStatisticsCollector<TContext, TReq>? = null
) {

  // needed to verify constraint that uniqueIds of requests are always increasing
  private var lastSubmittedRequestId = Long.MIN_VALUE

  /**
   * Stamp attached to every send. RetryRequired and Success responses may raise it, and the
   * assertions require each new value to be strictly greater. cancelAndRemoveAllPending replaces
   * it with incrementGeneration().
   */
  private var globalRetryTimestamp: PatchEngineRetryTimestampWithGeneration = PatchEngineRetryTimestampWithGeneration(0L, 0L)

  // how many responses were applied
  private var backendChangesCounter = 0L

  /**
   * Oldest request sits at the head. Each Success response is matched against the head by
   * uniqueId, so responses must arrive in submission order.
   */
  private val pendingRequestsQueue: ConcurrentLinkedDeque<TReq> = ConcurrentLinkedDeque<TReq>()
  /**
   * Handled entries are removed as they are processed, so whatever the fast path leaves behind is
   * exactly what a rebase must apply.
   */
  private val pendingResponsesQueue = ArrayDeque<ChangeFromBackend<TContext, TReq>>()

  /**
   * True only inside process(), so a callback that re-enters submitRequest or onBackendResponse
   * during processing trips their assertions.
   */
  private var processing = false

  fun submitRequest(request: TReq) {
    assert(!processing) { "Submitting requests: $request during processing is prohibited" }
    assert(lastSubmittedRequestId < request.uniqueId) {
      "request.uniqueId: ${request.uniqueId} must be more then previous id: $lastSubmittedRequestId"
    }

    lastSubmittedRequestId = request.uniqueId
    pendingRequestsQueue.add(request)
    // Sent with the stamp current at submit time. If a later RetryRequired raises the stamp,
    // process() sends the request again.
    request.send(globalRetryTimestamp)
  }

  fun onBackendResponse(response: ChangeFromBackend<TContext, TReq>) {
    assert(!processing) { "Submitting responses: $response during processing is prohibited" }

    pendingResponsesQueue.add(response)
  }

  fun process() {
    if (pendingResponsesQueue.isEmpty()) return
    // Copied before processing empties the queue, so that executed() reaches every response
    // handled in this round, including those the fast path consumed.
    val snapshot = pendingResponsesQueue.toList()

    val oldTimestamp = globalRetryTimestamp
    processing = true
    try {
      when (processResponsesFastPath()) {
        FastPathResult.Processed -> {
          // do nothing
        }
        FastPathResult.JustRetry -> {
          // so otherwise we should have mismatch. Means that we should use slow-path
          assert(oldTimestamp < globalRetryTimestamp) { "Old timestamp: $oldTimestamp < globalRetryTimestamp: $globalRetryTimestamp" }
          resendPendingRequests()
        }
        // Rebase leaves the conflicting response and all later ones queued. oldTimestamp lets the
        // replay step decide whether requests must be re-sent.
        FastPathResult.Rebase -> rebaseFromFirstResponse(oldTimestamp)
      }
      // everything is processed
      assert(pendingResponsesQueue.isEmpty()) { "All pending responses must be processed" }

      // Runs only when every response was handled. If an exception escapes, no response is
      // notified, although finally still clears the flag.
      snapshot.forEach { it.executed() }
    }
    finally {
      processing = false
    }
  }

  fun cancelAndRemoveAllPending() {
    ThreadingAssertions.assertEventDispatchThread()
    ThreadingAssertions.assertWriteIntentReadAccess()

    pendingResponsesQueue.clear()
    pendingRequestsQueue.clear()

    // Nothing is rolled back here. Only the queues are dropped and the stamp's generation changes,
    // so later sends carry a different stamp.
    globalRetryTimestamp = globalRetryTimestamp.incrementGeneration()
  }

  val pendingRequests: List<TReq>
    get() = pendingRequestsQueue.toList()

  val pendingResponses: List<ChangeFromBackend<TContext, TReq>>
    get() = pendingResponsesQueue.toList()

  /**
   * Looks at requests only, so it can return true while responses are still buffered.
   */
  fun isEmpty(): Boolean = pendingRequestsQueue.isEmpty()

  /**
   * Counts both applied backend-originated changes and completed requests.
   */
  fun appliedResponsesCount() = backendChangesCounter

  private enum class FastPathResult {
    Processed,
    JustRetry,
    Rebase
  }

  private fun rebaseFromFirstResponse(oldTimestamp: PatchEngineRetryTimestampWithGeneration) {
    // One change context covers the whole rebase, sized by the number of responses still pending,
    // and is opened through the first of them.
    pendingResponsesQueue.first().withChangeContext(pendingResponsesQueue.size) {
      rebaseInContext(oldTimestamp, it)
    }
  }

  private fun processResponsesFastPath(): FastPathResult {
    val it = pendingResponsesQueue.iterator()
    // did anything changed that requires re-sending the pending requests?
    var result = FastPathResult.Processed

    while (it.hasNext()) {
      val response = it.next()
      when (response) {
        is BackendOriginatedChange<TContext, TReq> -> {
          // A backend change that conflicts with any pending request cannot be applied over the
          // speculative state. It stays at the head of the queue for the rebase.
          if (pendingRequestsQueue.any { response.conflictsWith(it) }) {
            // this change produces the rebase
            return FastPathResult.Rebase
          }
          else {
            it.remove()
            // apply change
            applyBackendOriginatedChange(response)
            backendChangesCounter++
            // continue processing
          }
        }

        is BackendResponse.RetryRequired -> {
          it.remove()
          assert(globalRetryTimestamp < response.newGlobalRetryTimestamp) { "Global retry timestamp must be less than new global retry timestamp" }
          globalRetryTimestamp = response.newGlobalRetryTimestamp
          result = FastPathResult.JustRetry
          // continue processing next responses
        }

        is BackendResponse.Success<TContext, TReq> -> {
          val request = pendingRequestsQueue.peek()
          // Every Success must answer the oldest pending request, so responses arrive in request
          // order.
          assert(response.requestId == request.uniqueId) { "Unexpected response $response for $request" }

          when (response.compare(request)) {
            SpeculativelyEqualsResult.Equals -> {
              it.remove()
              completeWithChangeContext(response, request)
              // everything is fine, no rebase
              // continue processing next responses
            }
            // The speculation is close enough that only virtual work is needed. Requests are
            // rolled back virtually, the response is applied virtually, the head request is
            // completed, and the rest are replayed virtually.
            SpeculativelyEqualsResult.Equivalent -> {
              it.remove()
              response.withChangeContext {
                equivalentResponseInContext(response, request, it)
              }
              // everything is fine, no rebase required, can continue processing any
            }
            // The response stays queued. Responses before it have already been removed and
            // applied.
            SpeculativelyEqualsResult.Different -> {
              // rebase required
              return FastPathResult.Rebase
            }
          }

          // Update the newRetryTimestamp regardless of equality or equivalence
          response.newRetryTimestamp?.let {
            // Reached only for Equals and Equivalent, because Different returns before this point.
            assert(globalRetryTimestamp < it) { "Global retry timestamp must be less than new global retry timestamp" }
            globalRetryTimestamp = it
          }
        }
      }
    }

    // Processed if no RetryRequired was seen, otherwise JustRetry.
    return result
  }


  private fun rollbackPendingRequests(virtually: Boolean, context: TContext) {
    val size = pendingRequestsQueue.size
    if (!virtually) {
      // Statistics are collected only for a real rollback, not a virtual one.
      statisticsCollector?.collectRebase(context, pendingRequestsQueue.firstOrNull(), pendingResponsesQueue.firstOrNull(), size)
    }
    // Newest first, so each rollback runs against the state left after undoing the requests
    // submitted later.
    pendingRequestsQueue.descendingIterator().forEach {
      it.rollback(virtually, context)
    }
  }

  private fun applyPendingResponses(context: TContext) {
    // apply all remaining pending changes
    val iterator = pendingResponsesQueue.iterator()
    while (iterator.hasNext()) {
      val it = iterator.next()
      when (it) {
        is BackendOriginatedChange<TContext, TReq> -> {
          it.apply(context)
          backendChangesCounter++
        }
        is BackendResponse.RetryRequired -> {
          assert(globalRetryTimestamp < it.newGlobalRetryTimestamp) { "Global retry timestamp must be less than new global retry timestamp" }
          globalRetryTimestamp = it.newGlobalRetryTimestamp
        }
        is BackendResponse.Success<TContext, TReq> -> {
          it.newRetryTimestamp?.let {
            assert(globalRetryTimestamp < it) { "Global retry timestamp must be less than new global retry timestamp" }
            globalRetryTimestamp = it
          }

          // do we have a request as well?
          val request = pendingRequestsQueue.peek()
          // Uses check rather than assert, so an out-of-order response throws even when assertions
          // are disabled.
          check(request.uniqueId == it.requestId) { "Unexpected response: $it. Current first pending request is $request" }
          it.apply(false, request, context)
          completeRequest(it, request, context)
          statisticsCollector?.collectRedone(context, 1)
        }
      }
      // Removing each entry after it is handled leaves the queue empty, as process() asserts
      // afterwards.
      iterator.remove()
    }
  }

  private fun completeRequest(response: BackendResponse.Success<TContext, TReq>, request: TReq, context: TContext) {
    // The head is polled without being looked up, which relies on the caller having matched
    // request to the head.
    val head = pendingRequestsQueue.poll()
    assert(head === request) { "Expected request to be removed: $request, but actual: $head" }
    response.complete(request, context)
    backendChangesCounter++
  }

  private fun completeWithChangeContext(response: BackendResponse.Success<TContext, TReq>, request: TReq) {
    response.withChangeContext {
      completeInContext(response, request, it)
    }
  }

  private fun applyBackendOriginatedChange(change: BackendOriginatedChange<TContext, TReq>) {
    change.withChangeContext(1, SpeculativeQueueProcessorApplyClosure(change))
  }


  /**
   * if [timestampChanged] is true and the replay is not virtual,
   * the replayed requests are sent to the backend again with the current timestamp.
   */
  private fun replayPendingRequests(virtually: Boolean, context: TContext, timestampChanged: Boolean) {
    val size = pendingRequestsQueue.size
    if (!virtually) {
      statisticsCollector?.collectRedone(context, size)
    }
    // Oldest first, reapplying the requests in submission order on top of the backend state.
    for (request in pendingRequestsQueue) {
      request.replay(virtually, context)
      if (!virtually && timestampChanged) {
        // If a RetryRequired or a Success applied during the rebase raised the stamp, each
        // replayed request is re-sent with the new stamp.
        request.send(globalRetryTimestamp)
      }
    }
  }

  private fun resendPendingRequests() {
    pendingRequestsQueue.forEach {
      it.send(globalRetryTimestamp)
    }
  }

  private fun rebaseInContext(generation: PatchEngineRetryTimestampWithGeneration, context: TContext) {
    rollbackPendingRequests(false, context)
    applyPendingResponses(context)
    // Compares against the stamp captured when process() began, so a change made by the fast path
    // before the conflict also counts.
    replayPendingRequests(false, context, generation != globalRetryTimestamp)
  }

  private fun equivalentResponseInContext(response: BackendResponse.Success<TContext, TReq>, request: TReq, context: TContext) {
    // Both the rollback and the replay are virtual, so no rebase statistics are collected and
    // nothing is resent.
    rollbackPendingRequests(true, context)
    response.apply(true, request, context)
    completeRequest(response, request, context)
    replayPendingRequests(true, context, false)
  }

  private fun completeInContext(response: BackendResponse.Success<TContext, TReq>, request: TReq, context: TContext) {
    completeRequest(response, request, context)
  }
}
