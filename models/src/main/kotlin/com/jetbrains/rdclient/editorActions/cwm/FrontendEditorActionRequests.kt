// Stand-in of the thin client: a request of an editor action (the editor it ran in and the command it ran as), and
// the rest of an editor action that the backend finishes: it is over once the action's request is.
package com.jetbrains.rdclient.editorActions.cwm

import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rdclient.actions.base.ActionContinuation
import com.jetbrains.rdclient.requests.FrontendAsyncRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

/**
 * info is null when the action ran without command info.
 */
interface FrontendEditorActionRequest {
  val editorId: TextControlId
  val info: EditorActionCommandInfo?
}

/**
 * Suspends until the request is over and rethrows its failure.
 */
internal class FrontendAsyncEditorActionHandlerDoExecuteByStrategyClosure(private val deferred: CompletableDeferred<Unit>) : ActionContinuation {
  override suspend fun await() = deferred.await()
}

internal class FrontendAsyncEditorActionHandlerDoExecuteByStrategyClosure2(
  private val request: FrontendAsyncRequest,
  private val deferred: CompletableDeferred<Unit>,
) : suspend (CoroutineScope) -> Unit {
  /**
   * The deferred takes the request's outcome. A failure, cancellation included, completes it
   * exceptionally so awaiters see the same error; it is rethrown so the running scope fails too.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    try {
      request.await()
      deferred.complete(Unit)
    }
    catch (e: Throwable) {
      deferred.completeExceptionally(e)
      throw e
    }
  }
}
