package runtime.reactive

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.coroutines.extra.LifetimeSource

/**
 * Waits until the property holds a loaded value and gives it; a failed load throws its error.
 */
suspend fun <T> Property<LoadingValue<T>>.awaitLoaded(): T {
    val lt = LifetimeSource()
    try {
        return suspendCancellableCoroutine { cont ->
            forEach(lt) { value ->
                if (!cont.isActive) return@forEach
                when (value) {
                    is LoadingValue.Loaded -> cont.resume(value.value)
                    is LoadingValue.Failure -> cont.resumeWithException(value.error)
                    else -> {}
                }
            }
        }
    } finally {
        lt.terminate()
    }
}
