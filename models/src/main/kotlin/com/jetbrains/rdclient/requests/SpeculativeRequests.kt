// Stand-in of the thin client: what SpeculativeQueueProcessor queues (requests sent ahead of their response) and
// what it receives from the backend (changes of its own, responses to a request, requests to send again).
package com.jetbrains.rdclient.requests

import com.jetbrains.rd.ide.requests.PatchEngineRetryTimestampWithGeneration
import com.jetbrains.rd.ide.requests.SpeculativelyEqualsResult

/**
 * A request whose effect is already applied on the frontend before the backend answers.
 */
interface SpeculativeRequest<TContext> {
  /** Increases with each request submitted. */
  val uniqueId: Long

  fun send(timestamp: PatchEngineRetryTimestampWithGeneration)

  /**
   * When virtually is true, only the bookkeeping changes and the document text stays; see the soft
   * forms of PatchItemOperationType.
   */
  fun rollback(virtually: Boolean, context: TContext)

  fun replay(virtually: Boolean, context: TContext)
}

interface ChangeFromBackend<TContext, TReq : SpeculativeRequest<TContext>> {
  /** Runs [action] in one change context that covers [elementsInContext] changes. */
  fun withChangeContext(elementsInContext: Int = 1, action: (TContext) -> Unit)

  /** Told once the processor has handled the change. */
  fun executed()
}

interface BackendOriginatedChange<TContext, TReq : SpeculativeRequest<TContext>> : ChangeFromBackend<TContext, TReq> {
  fun conflictsWith(request: TReq): Boolean

  fun apply(context: TContext)
}

sealed interface BackendResponse<TContext, TReq : SpeculativeRequest<TContext>> : ChangeFromBackend<TContext, TReq> {
  /**
   * The uniqueId of the request this response answers.
   */
  val requestId: Long

  interface RetryRequired<TContext, TReq : SpeculativeRequest<TContext>> : BackendResponse<TContext, TReq> {
    /**
     * The executor builds this from the retry timestamp and generation in the backend's response.
     */
    val newGlobalRetryTimestamp: PatchEngineRetryTimestampWithGeneration
  }

  interface Success<TContext, TReq : SpeculativeRequest<TContext>> : BackendResponse<TContext, TReq> {
    val newRetryTimestamp: PatchEngineRetryTimestampWithGeneration?

    fun compare(req: TReq): SpeculativelyEqualsResult

    fun apply(virtually: Boolean, req: TReq, context: TContext)

    fun complete(req: TReq, context: TContext)
  }
}

interface RebaseConflictStatisticsCollector<TContext, TReq : SpeculativeRequest<TContext>> {
  fun collectRebase(context: TContext, request: TReq?, response: ChangeFromBackend<TContext, TReq>?, pendingRequests: Int)

  fun collectRedone(context: TContext, redoneRequests: Int)
}

/** Applies a backend change in the context the processor opened for it. */
internal class SpeculativeQueueProcessorApplyClosure<TContext, TReq : SpeculativeRequest<TContext>>(
  private val change: BackendOriginatedChange<TContext, TReq>,
) : (TContext) -> Unit {
  /**
   * Lets the processor pass a change's apply as the action of withChangeContext.
   */
  override fun invoke(context: TContext) {
    change.apply(context)
  }
}
