package com.jetbrains.rdclient.actions.base

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import kotlin.coroutines.coroutineContext

// Awaits the expand response carried by the current coroutine context, if there is one
internal class AsyncActionGroupExpandResponseElementCompanionFromEventClosure : suspend () -> AsyncActionGroupExpandResponse? {
  /**
   * Returns null when the context carries no expand response element; otherwise suspends until the
   * response arrives.
   */
  override suspend fun invoke(): AsyncActionGroupExpandResponse? {
    val responseDeferred = coroutineContext[AsyncActionGroupExpandResponseElement]
        ?.value ?: return null
    return responseDeferred.await()
  }
}
