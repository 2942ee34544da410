/*
 * Base type for a frontend request whose completion is tracked by a private CompletableDeferred:
 * setting status to a cancelled or completed value cancels or completes it, and await suspends
 * until then. The id can be read only after the queue assigns it through the internal setter;
 * reading it earlier throws. alsoComplete links another request so that it finishes the same way
 * this one does, whether normally, by cancellation or with an error.
 */
package com.jetbrains.rdclient.requests

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.assertClientIdConsistency
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred

/**
 * Represents an asynchronous request originated from the frontend to be sent to the Backend.
 * The request must not acquire any locks within [createModel]: it might be retried multiple times, including after rebases
 */
@Suppress("JoinDeclarationAndAssignment")
abstract class FrontendAsyncRequest {

  /**
   * Backed by the nullable requestId, so an unqueued request fails loudly instead of reporting a
   * default id.
   */
  var id: Long
    get() = requestId ?: error("Id is not set for $this. The request should be queued first")
    internal set(value) {
      this.requestId = value
    }

  private var requestId: Long? = null

  var submissionTime: Long? = null
    internal set

  private val finishDeferred: CompletableDeferred<Unit>

  var status: RequestStatus = RequestStatus.PENDING
    set(value) {
      field = value
      // Cancellation is checked first; once the deferred is cancelled, the later complete call has
      // no effect, since a CompletableDeferred settles only once.
      if (value.isCancelled) {
        finishDeferred.cancel()
      }
      if (value.isCompleted) {
        finishDeferred.complete(Unit)
      }
    }

  /**
   * Captured at construction, so it records the client current on the creating thread, which
   * assertClientId later checks against.
   */
  val clientId: ClientId = ClientId.current

  var retryCounter = 0

  constructor() {
    requestId = null // must be set right after requests are added to the queue
    finishDeferred = CompletableDeferred()
  }

  private var batchingAllowed: Boolean = false

  open fun isBatchingAllowed(): Boolean {
    return batchingAllowed
  }

  suspend fun await() {
    finishDeferred.await()
  }

  abstract fun conflictWith(other: RdPatch): Boolean

  abstract fun undo(rebaseSession: FrontendRebaseSession)

  abstract fun redo(rebaseSession: FrontendRebaseSession)

  // must not be executed in Read/Write locks
  abstract fun createModel(): RdRequest

  protected abstract fun debugDescription(): String

  open fun tryMergeWith(nextRequest: FrontendAsyncRequest): FrontendAsyncRequest? = null

  open fun assertClientId() {
    assertClientIdConsistency(clientId, debugDescription())
  }

  override fun toString(): String {
    // Uses requestId rather than id, so printing an unqueued request shows null instead of
    // throwing.
    return "#" + this.javaClass.simpleName + "[" + this.requestId + "]::" + debugDescription()
  }

  internal fun alsoComplete(request: FrontendAsyncRequest) {
    // Linking a request to itself is skipped, which keeps the handler from acting on the very
    // deferred it is reacting to.
    if (request === this) return
    // The handler runs when this request finishes, or at once if it already has, and passes the
    // outcome to the other request.
    finishDeferred.invokeOnCompletion {
      propagateCompletion(request, it)
    }
  }

  companion object {
    val emptyPatch: RdPatch = RdPatch(emptyList(), emptyList(), emptyList(), emptyList())

    private fun propagateCompletion(request: FrontendAsyncRequest, e: Throwable?) {
      if (e == null) {
        request.finishDeferred.complete(Unit)
      }
      else if (e is CancellationException) {
        request.finishDeferred.cancel(e)
      }
      else {
        request.finishDeferred.completeExceptionally(e)
      }
    }
  }
}
