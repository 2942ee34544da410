/*
 * Delivers the final outcome of one action run to callbacks. Each callback watches the status
 * property within the intersection of the run's lifetime and the caller's lifetime, and stops at
 * the first value that is not in-progress. If the run's lifetime has already ended, the callback
 * gets the current value immediately. await turns onSuccess and onFailure into one suspension that
 * resumes once.
 */
package circlet.vm

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.assertNotTerminated
import libraries.coroutines.extra.intersect
import libraries.priratia.KLogger
import libraries.priratia.catch

import runtime.async.suspendCancelableCoroutine
import runtime.reactive.Property

internal class VMResultHandlerImpl<T>(status: Property<VMActionStatus<T>>, private val ownLifetime: Lifetime, private val log: KLogger) : VMResultHandler<T> {
    private val status = status

    private fun onStatusFinalizationOrImmediately(lifetime: Lifetime, action: (VMActionStatus<T>) -> Unit) {
        log.catch {
            // Registering on a lifetime that is already terminated is treated as an error, which
            // log.catch handles.
            lifetime.assertNotTerminated()

            // The run is over, so status.value is already final and is passed straight to the
            // action.
            if (ownLifetime.isTerminated) {
                action(status.value)
            } else {
                val lt = ownLifetime.intersect(lifetime)
                status.forEach(lt) { vs ->
                    try {
                        log.catch {
                            action(vs)
                        }
                    } finally {
                        // Terminating lt after the first final value means each action sees at
                        // most one final status. The finally block ensures this happens even if
                        // the action throws.
                        if (vs !is VMActionStatus.ActionInProgress) {
                            lt.terminate()
                        }
                    }
                    Unit
                }
            }
        }
    }

    override fun onSuccess(lifetime: Lifetime, action: (T) -> Unit): Unit =
        onStatusFinalizationOrImmediately(lifetime) {
            if (it is VMActionStatus.ActionSuccess) {
                action(it.result)
            }
        }

    override fun onFailure(lifetime: Lifetime, action: (Throwable) -> Unit): Unit =
        onStatusFinalizationOrImmediately(lifetime) {
            if (it is VMActionStatus.ActionFailed) {
                action(it.failure)
            }
        }

    suspend fun await(lifetime: Lifetime): T {
        // Guards the continuation against being resumed twice. An idle final status matches
        // neither callback, so neither one resumes c.
        var complete = false
        return suspendCancelableCoroutine(lifetime) { c ->
            onSuccess(lifetime) {
                if (!complete) {
                    complete = true
                    c.resume(it)
                }
            }
            onFailure(lifetime) {
                if (!complete) {
                    complete = true
                    c.resumeWithException(it)
                }
            }
        }
    }
}
