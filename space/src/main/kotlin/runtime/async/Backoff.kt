package runtime.async

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.Property
import runtime.reactive.Source

private const val FIRST_DELAY_MS = 1000L
private const val MAX_DELAY_MS = 30000L

/**
 * Runs [body] until it returns, retrying it after a failure that [exceptionHandler] (and [shouldRetry], which may
 * also rethrow) accepts. Between tries it waits a delay that doubles from 1 s up to 30 s, or until [retryOn] fires.
 */
suspend fun <T> backoff(
    retryOn: Source<*>? = null,
    exceptionHandler: ExceptionHandler = ExceptionHandler.True,
    shouldRetry: ((Throwable, Int) -> Boolean)? = null,
    body: suspend () -> T
): T {
    var tryNumber = 0
    var delayMs = FIRST_DELAY_MS
    while (true) {
        try {
            return body()
        } catch (e: CancellationException) {
            // Cancellation is passed on, never retried, so cancelling the caller stops the loop.
            throw e
        } catch (t: Throwable) {
            // tryNumber is 0 on the first failure.
            if (!exceptionHandler.handle(t, tryNumber)) throw t
            if (shouldRetry != null && !shouldRetry(t, tryNumber)) throw t
        }
        tryNumber++
        awaitRetry(retryOn, delayMs)
        // Delays run 1, 2, 4, 8, 16, 30, 30 s.
        delayMs = minOf(delayMs * 2, MAX_DELAY_MS)
    }
}

private suspend fun awaitRetry(retryOn: Source<*>?, delayMs: Long) {
    if (retryOn == null) {
        kotlinx.coroutines.delay(delayMs)
        return
    }
    val lifetime = LifetimeSource()
    try {
        val fired = CompletableDeferred<Unit>()
        ((retryOn as? Property<*>)?.changes ?: retryOn).forEach(lifetime) { fired.complete(Unit) }
        // Whichever comes first: a retryOn event or the delay.
        withTimeoutOrNull(delayMs) { fired.await() }
    } finally {
        // Stops listening to retryOn once the wait ends.
        lifetime.terminate()
    }
}
