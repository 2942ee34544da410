package runtime.reactive

import kotlin.coroutines.resume
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource

/**
 * Waits until the property holds a value other than null and gives it.
 */
suspend fun <T : Any> Property<T?>.awaitNotNull(): T {
    // Not tied to any caller lifetime; the finally block ends it on a value, a cancellation or an
    // error.
    val lt = LifetimeSource()
    try {
        return suspendCancellableCoroutine { cont ->
            forEach(lt) { value ->
                if (value != null && cont.isActive) cont.resume(value)
            }
        }
    } finally {
        lt.terminate()
    }
}

/**
 * Waits as [awaitNotNull], but no longer than [lifetime] lasts and, when given, [timeoutMs].
 */
suspend fun <T : Any> Property<T?>.awaitNotNull(lifetime: Lifetime, timeoutMs: Long? = null): T = coroutineScope {
    // With timeoutMs, the wait throws a timeout cancellation once it runs out.
    val waiting = async { if (timeoutMs == null) awaitNotNull() else withTimeout(timeoutMs) { awaitNotNull() } }
    // The end of lifetime cancels the wait, so await throws CancellationException.
    lifetime.add { waiting.cancel() }
    waiting.await()
}
