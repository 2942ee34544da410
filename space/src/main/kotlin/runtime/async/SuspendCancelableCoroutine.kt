package runtime.async

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.addOrCallImmediately

/**
 * Suspends until [block]'s continuation resumes; the end of [lifetime] cancels it.
 */
suspend fun <T> suspendCancelableCoroutine(lifetime: Lifetime, block: (CancellableContinuation<T>) -> Unit): T {
    var cancel: () -> Unit = {}
    try {
        return suspendCancellableCoroutine { cont ->
            cancel = { cont.cancel() }
            lifetime.addOrCallImmediately(cancel)
            // A lifetime that already ended cancels cont at once, so block is skipped.
            if (cont.isActive) block(cont)
        }
    } finally {
        // Unregisters on every outcome, so the lifetime keeps no stale cancel.
        lifetime.remove(cancel)
    }
}
