/*
 * Wraps a CompletableDeferred as an ActionContinuation, so awaiting the continuation suspends
 * until that deferred is completed elsewhere.
 */
package com.jetbrains.rdclient.editorActions.cwm

import com.jetbrains.rdclient.actions.base.ActionContinuation

import kotlinx.coroutines.CompletableDeferred

internal class FrontendAsyncRawTypedHandlerExecuteBackendTypedAction2(
  private val completableDeferred: CompletableDeferred<Unit>
) : ActionContinuation {

  override suspend fun await() {
    completableDeferred.await()
  }
}
