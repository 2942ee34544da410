// Stand-in for the IDE platform's coroutine helpers over promises.
package com.intellij.openapi.concurrency

import kotlinx.coroutines.withTimeout
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.await
import kotlin.time.Duration

/** Waits for the promise, at most [timeout] (TimeoutCancellationException after it). */
suspend fun <T> Promise<T>.awaitPromise(timeout: Duration): T = withTimeout(timeout) { await() }
