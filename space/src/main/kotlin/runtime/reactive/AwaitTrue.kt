/*
 * Suspends until a property satisfies a condition. Each wait opens a nested lifetime, subscribes
 * to the property within it and resumes when a value matches. The nested lifetime is terminated in
 * finally, which ends the subscription on success, cancellation or timeout. The other variants
 * build on the predicate form.
 */
package runtime.reactive

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.nested

/**
 * Waits until the property is true.
 */
suspend fun Property<Boolean>.awaitTrue(lifetime: Lifetime) {
    // Ending lt also cancels the continuation through the hook below.
    val lt = lifetime.nested()
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            lt.add { cont.cancel() }
            // isActive stops a second matching value from resuming the continuation again.
            forEach(lt) { if (it && cont.isActive) cont.resume(Unit) }
        }
    } finally {
        lt.terminate()
    }
}

/**
 * Waits until [predicate] holds for the value, at most [timeoutMs] milliseconds when given; the value it held for, or
 * null after the timeout.
 */
suspend fun <T> Property<T>.awaitTrue(lifetime: Lifetime = Lifetime.Eternal, timeoutMs: Long? = null, predicate: (T) -> Boolean): T? {
    val lt = lifetime.nested()
    try {
        val wait: suspend () -> T = {
            suspendCancellableCoroutine { cont ->
                lt.add { cont.cancel() }
                forEach(lt) { if (predicate(it) && cont.isActive) cont.resume(it) }
            }
        }
        // On timeout withTimeoutOrNull gives null instead of throwing.
        return if (timeoutMs == null) wait() else withTimeoutOrNull(timeoutMs) { wait() }
    } finally {
        lt.terminate()
    }
}

/**
 * Waits until the property is false.
 */
suspend fun Property<Boolean>.awaitFalse(lifetime: Lifetime) {
    // The value the predicate held for is not returned.
    awaitTrue(lifetime) { !it }
}

/**
 * [awaitTrue] with a timeout: the value [predicate] held for, or null after [timeoutMs] milliseconds (no timeout when
 * null).
 */
suspend fun <T> Property<T>.awaitValue(lifetime: Lifetime, timeoutMs: Long?, predicate: (T) -> Boolean): T? =
    awaitTrue(lifetime, timeoutMs, predicate)

/**
 * Waits until the property holds [value].
 */
suspend fun <T> Property<T>.awaitValue(lifetime: Lifetime, value: T) {
    awaitTrue(lifetime) { it == value }
}

/**
 * Waits until the property holds [value]; after [timeoutMs] milliseconds it throws the timeout's cancellation.
 */
suspend fun <T> Property<T>.awaitValue(lifetime: Lifetime, value: T, timeoutMs: Long) {
    // withTimeout throws on timeout; awaitTrue's finally still ends its nested lifetime.
    withTimeout(timeoutMs) { awaitTrue(lifetime) { it == value } }
}
