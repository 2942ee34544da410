/*
 * Runs a suspend body as a coroutine and publishes its progress as reactive status properties.
 * actionAsync picks a lifetime nested in either the client's lifetime or this object's lifetime,
 * then applies the execution policy: Latest terminates the previous run, and Current refuses a new
 * run while one is still live. It then launches the body and writes idle, in-progress, success or
 * failure both to the shared actualStatus and to a per-call property wrapped in a
 * VMResultHandlerImpl. status is a timed view of actualStatus, and failure and loading are derived
 * from it.
 */
package circlet.vm

import circlet.platform.client.KCircletClient

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext
import kotlin.math.max

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import libraries.priratia.KLogger

import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.property

internal open class VMActionImpl<T>(private val parameters: VMActionParameters) : VMAction<T>, Lifetimed {
    private val actualStatus: MutableProperty<VMActionStatus<T>> = mutableProperty(VMActionStatus.ActionIdle)

    final override val lifetime: Lifetime get() = parameters.lifetime
    private val client: KCircletClient get() = parameters.client
    private val context: CoroutineContext get() = parameters.context
    private val log: KLogger get() = parameters.log

    // command can be executed in own lifetime
    // we need to track it if it's Current or Latest
    private var currentActionLifetime = null as LifetimeSource?

    // progress can be shown with throttling
    override val status: Property<VMActionStatus<T>> = actualStatus.extendValue(lifetime) {
        // The lambda returns a duration in milliseconds. It is 400 minus the time already spent in
        // a previous in-progress value, floored at zero (150 ms in progress gives 250). It is 100
        // when moving into progress, and 0 otherwise.
        prevValue, nextValue, prevValueDuration ->
        when {
            prevValue is VMActionStatus.ActionInProgress -> max(0L, 400L - prevValueDuration)
            nextValue is VMActionStatus.ActionInProgress -> 100L
            else -> 0L
        }
    }
    /**
     * Non-null only while status holds ActionFailed; any later status clears it back to null.
     */
    override val failure: Property<Throwable?> = derived { status.live.let { when (it) { is VMActionStatus.ActionFailed -> it.failure; else -> null } } }
    final override val loading: Property<Boolean> = derived { status.live is VMActionStatus.ActionInProgress }

    protected fun actionAsync(body: suspend () -> T): VMResultHandler<T> {
        val actionLifetime: LifetimeSource = when (parameters.actionType) {
            // A GlobalAction run is nested in the client lifetime, so it is not ended by
            // terminating this object's lifetime; a ScreenAction run is.
            VMActionType.GlobalAction -> client.lifetime.nested()
            VMActionType.ScreenAction -> lifetime.nested()
        }

        var resultHandler = null as VMResultHandler<T>?
        when (parameters.execution) {
            VMActionExecution.Latest -> {
                // Latest: the earlier run's lifetime is terminated before the new one is recorded,
                // so only the newest body keeps running.
                currentActionLifetime?.terminate()
                currentActionLifetime = null
            }
            VMActionExecution.Current -> {
                val al = currentActionLifetime
                // Current: while an earlier run is alive, the body is not started. The returned
                // handler has a dead lifetime and an idle status, so its callbacks see ActionIdle
                // at once.
                if (al != null && !al.isTerminated) {
                    resultHandler = VMResultHandlerImpl(property(VMActionStatus.ActionIdle), Lifetime.Dead, log)
                    return resultHandler
                }
            }
        }
        // Stored so the next call can terminate this run or detect that it is still active.
        currentActionLifetime = actionLifetime

        // now create handle
        val resultProperty = mutableProperty<VMActionStatus<T>>(VMActionStatus.ActionInProgress)
        resultHandler = VMResultHandlerImpl(resultProperty, actionLifetime, log)
        launch(actionLifetime, context, start = parameters.coroutineStart) {
            actualStatus.value = VMActionStatus.ActionInProgress
            try {
                try {
                    val x = body()
                    val status = VMActionStatus.ActionSuccess(x)
                    actualStatus.value = status
                    resultProperty.value = status
                }
                catch(c: CancellationException) {
                    // Cancellation resets both statuses to idle and is rethrown, so the coroutine
                    // ends as cancelled rather than failed.
                    actualStatus.value = VMActionStatus.ActionIdle
                    resultProperty.value = VMActionStatus.ActionIdle
                    throw c
                }
                catch (t: Throwable) {
                    // Any other error is logged and published as ActionFailed instead of
                    // propagating.
                    log.error(t)
                    val status = VMActionStatus.ActionFailed(t)
                    actualStatus.value = status
                    resultProperty.value = status
                }
            }
            finally {
                // Ending the run's lifetime lets a Current action start again and makes result
                // handlers see their own lifetime as terminated.
                if (!actionLifetime.isTerminated) {
                    actionLifetime.terminate()
                }
            }
        }

        return resultHandler
    }
}
