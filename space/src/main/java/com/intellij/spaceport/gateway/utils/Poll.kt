/*
 * Calls api repeatedly on a background coroutine and publishes each result in a state flow. poll
 * suspends until the first call either succeeds, which yields the flow, or fails with an error
 * that is not ignored, which poll then throws. Later errors of that kind end the loop and go to
 * onException, while ignored errors are only logged. forceUpdate makes one extra call that writes
 * into the same flow.
 */
package com.intellij.spaceport.gateway.utils

import com.intellij.openapi.diagnostic.Logger
import com.intellij.spaceport.gateway.launchBackground
import com.intellij.util.ExceptionUtil
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import libraries.coroutines.extra.Lifetimed

val LOG: Logger = Logger.getInstance("Lifetimed.poll")

suspend fun <T> Lifetimed.poll(
  name: String,
  pollingOptions: PollingOptions = PollingOptions(),
  onException: (Throwable) -> Unit = {},
  api: suspend () -> T
): PolledStateFlow<T> {
  // Completed only once, by the first success or by a first non-ignored error.
  val stateDeferred = CompletableDeferred<MutableStateFlow<T>>()

  launchBackground {
    // Starts as null, but the flow is only handed out after api has set a value.
    val state = MutableStateFlow<T?>(null)
    while (true) {
      try {
        state.value = api()

        if (!stateDeferred.isCompleted)
          stateDeferred.complete(state as MutableStateFlow<T>)
      }
      catch (e: Throwable) {
        if (pollShouldIgnoreException(pollingOptions, e)) {
          LOG.debug("Ignored exception while polling $name: ${e::class.simpleName}")
        }
        else {
          LOG.debug("Exception while polling $name", e)
          if (!stateDeferred.isCompleted) {
            stateDeferred.completeExceptionally(e)
          }
          else {
            onException(e)
          }
          // Polling stops for good, and the flow keeps its last value.
          break
        }
      }

      delay(pollingOptions.intervalMilliseconds)
    }
  }

  val state = stateDeferred.await()

  return object : PolledStateFlow<T>, StateFlow<T> by state {
    override suspend fun forceUpdate() {
      try {
        state.value = api()
      }
      catch (e: Throwable) {
        if (pollShouldIgnoreException(pollingOptions, e)) {
          LOG.debug("Ignored exception while force update $name: ${e::class.simpleName}")
        }
        else {
          onException(e)
        }
      }
    }
  }
}

internal fun pollShouldIgnoreException(
  pollingOptions: PollingOptions,
  e: Throwable
): Boolean = when {
  pollingOptions.ignoreExceptions.any { it.isInstance(e) } -> true
  pollingOptions.ignoreCauses.any { ExceptionUtil.causedBy(e, it.java) } -> true
  else -> false
}
