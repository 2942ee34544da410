/*
 * Wraps a cancellable continuation so that only the first resumption passes through: a shared flag
 * admits one caller, and the wait lifetime is terminated before the wrapped continuation resumes.
 */
package runtime.reactive

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import libraries.coroutines.extra.LifetimeSource
import runtime.async.AtomicBoolean

class CleaningContinuation(
    private val originalContinuation: CancellableContinuation<Any?>,
    private val resumed: AtomicBoolean,
    private val sourceWaitLifetime: LifetimeSource
) : Continuation<Any> {
    override val context: CoroutineContext
        get() = originalContinuation.context

    override fun resumeWith(result: Result<Any>) {
        if (resumed.compareAndSet(expect = false, update = true)) {
            // A lifetime already terminated means the wait ended elsewhere, so the result is
            // logged and dropped without resuming.
            if (sourceWaitLifetime.isTerminated) {
                if (LOG.isErrorEnabled)
                    LOG.error("Attempting to resume already completed source.await().")
                return
            }
            sourceWaitLifetime.terminate()
            originalContinuation.resumeWith(result)
        }
    }
}
