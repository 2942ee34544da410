package runtime.reactive

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.coroutines.extra.LifetimeSource

/**
 * Waits until the property holds a value other than null and gives it.
 */
suspend fun <T : Any> Property<T?>.awaitNotNull(): T {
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
