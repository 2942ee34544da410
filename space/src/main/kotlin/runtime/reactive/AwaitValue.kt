package runtime.reactive

import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.nested

/**
 * Waits on the values of the source: [handler] gets each value with the continuation and resumes it once the value
 * is the awaited one (or ends the wait with a failure); a failure thrown by the handler ends the wait too. Values
 * that come after the wait ended are not handed on.
 */
suspend fun <T, R> Source<T>.await(lifetime: Lifetime = Lifetime.Eternal, handler: (T, CancellableContinuation<R>) -> Unit): R {
    val lt = lifetime.nested()
    try {
        return suspendCancellableCoroutine { cont ->
            lt.add { cont.cancel() }
            forEach(lt) { value ->
                if (cont.isActive) {
                    try {
                        handler(value, cont)
                    } catch (th: Throwable) {
                        // When the handler resumed and then threw, the wait has already ended and
                        // the failure is dropped.
                        if (cont.isActive) cont.resumeWithException(th)
                    }
                }
            }
        }
    } finally {
        lt.terminate()
    }
}
