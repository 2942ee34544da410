package runtime.reactive

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.nested
import runtime.async.suspendCancelableCoroutine

/**
 * Waits until the property holds a loaded value and gives it; a failed load throws its error.
 */
suspend fun <T> Property<LoadingValue<T>>.awaitLoaded(): T = awaitLoaded(Lifetime.Eternal)

/**
 * Waits until the property holds a loaded value that meets [condition] and gives it; a failed load
 * throws its error, the end of [lifetime] cancels the wait, and [timeoutMs] limits it.
 */
suspend fun <T> Property<LoadingValue<T>>.awaitLoaded(lifetime: Lifetime, timeoutMs: Long? = null, condition: (T) -> Boolean = { true }): T {
    val wait: suspend () -> T = {
        suspendCancelableCoroutine(lifetime) { cont ->
            val lt = lifetime.nested()
            // A cancelled wait, for example after the timeout, also ends the subscription.
            cont.invokeOnCancellation { lt.terminate() }
            forEach(lt) { value ->
                if (!cont.isActive) return@forEach
                when {
                    // Terminated before resuming, so later values no longer reach this callback.
                    value is LoadingValue.Loaded && condition(value.value) -> { lt.terminate(); cont.resume(value.value) }
                    value is LoadingValue.Failure -> { lt.terminate(); cont.resumeWithException(value.error) }
                    else -> {}
                }
            }
        }
    }
    // Past timeoutMs, withTimeout throws a timeout cancellation, not a null.
    return if (timeoutMs != null) withTimeout(timeoutMs) { wait() } else wait()
}
