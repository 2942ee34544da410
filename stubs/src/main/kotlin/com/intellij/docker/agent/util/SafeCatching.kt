// Stand-in for the Docker plugin's catching helpers: like runCatching, but a cancellation is passed on.
@file:JvmName("SafeCatching")
package com.intellij.docker.agent.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.cancellation.CancellationException

suspend fun <T> safeCatching(block: suspend CoroutineScope.() -> T): Result<T> =
  try {
    Result.success(coroutineScope { block() })
  }
  catch (e: CancellationException) {
    throw e
  }
  catch (e: Throwable) {
    Result.failure(e)
  }

suspend fun <T> Result<T>.recoverSafeCatching(block: suspend CoroutineScope.(Throwable) -> T): Result<T> {
  val error = exceptionOrNull() ?: return this
  return safeCatching { block(error) }
}
