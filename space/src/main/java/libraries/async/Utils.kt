/*
 * Maps elements concurrently with an optional parallelism cap, returning results in input order
 * and attaching the caller's stack to failures.
 */
package libraries.async

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

suspend fun <T, R> Iterable<T>.mapAsync(
    maxParallel: Int? = null,
    transformAsync: suspend (T) -> R,
): List<R> =
    coroutineScope {
        val sem = if (maxParallel != null) Semaphore(maxParallel) ?: FakeSemaphore else FakeSemaphore

        map {
            // Every element starts a coroutine immediately; with maxParallel 2 and five items, two
            // transform while three wait for permits.
            async {
                sem.withPermit {
                    transformAsync(it)
                }
            }
        }
            .map { job -> suspendAware { job.await() } }
    }

/**
 * Suspend-aware [Exception] helper: exceptions thrown by [action] get the caller's
 * stack trace attached as a suppressed exception.
 */
suspend fun <T> suspendAware(action: suspend (cause: Throwable) -> T): T {
    // Built before action runs, so it holds the caller's stack even after action suspends.
    val stacktrace = Exception()
    try {
        return action(stacktrace)
    } catch (e: Throwable) {
        e.addSuppressed(stacktrace)
        throw e
    }
}
