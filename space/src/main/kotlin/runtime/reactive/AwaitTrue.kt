package runtime.reactive

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.nested

/**
 * Waits until the property is true.
 */
suspend fun Property<Boolean>.awaitTrue(lifetime: Lifetime) {
    val lt = lifetime.nested()
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            forEach(lt) { if (it && cont.isActive) cont.resume(Unit) }
        }
    } finally {
        lt.terminate()
    }
}
