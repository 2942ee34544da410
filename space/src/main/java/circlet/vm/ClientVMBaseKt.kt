package circlet.vm

import circlet.platform.api.ARecord
import circlet.platform.api.nowMs
import circlet.platform.client.ClientArena
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.async
import libraries.coroutines.extra.launch
import runtime.async.suspendCancelableCoroutine
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.VMCtx
import runtime.reactive.awaitLoaded
import runtime.reactive.filter
import runtime.reactive.handleFailures
import runtime.reactive.isLoaded
import runtime.reactive.loadingProperty
import runtime.reactive.mutableProperty
import runtime.reactive.toProperty
import runtime.reactive.toSource
import runtime.reactive.view
import runtime.reactive.withLoader
import runtime.ui

private const val MINIMAL_LOADING_DURATION_MS = 400L

// TODO: localize
private const val DEFAULT_ERROR_MESSAGE = "Unknown error"

private const val INSTANT_ACTION_DURATION_MS = 100L

/**
 * Waits until the action will be performed or the [lifetime] will be terminated. In case of the action result will be failed with an exception it will be thrown by this method wrapped in an [Exception].
 */
suspend fun <T> VMResultHandler<T>.await(lifetime: Lifetime): T = suspendCancelableCoroutine(lifetime) { cont ->
    onSuccess(lifetime) { cont.resume(it) }
    // Failures are wrapped in a new Exception, so callers catch Exception, not the original
    // failure type.
    onFailure(lifetime) { cont.resumeWithException(Exception(it)) }
}

/**
 * Routine for usual VM update logic.
 */
inline fun <T> withOptimisticUpdate(optimisticUpdate: () -> Unit, revertOptimisticUpdate: () -> Unit = {}, action: () -> T): T {
    optimisticUpdate()

    try {
        return action()
    } catch (ex: kotlinx.coroutines.CancellationException) {
        throw ex
    } catch (ex: Throwable) {
        revertOptimisticUpdate()
        throw ex
    }
}

/**
 * Perform an optimistic update for the [record]
 */
inline fun <T, V : ARecord> withOptimisticUpdate(clientArena: ClientArena, record: V, newRecord: (V) -> V, action: () -> T): T {
    clientArena.applyOptimisticUpdate(newRecord(record))

    try {
        return action()
    } catch (ex: kotlinx.coroutines.CancellationException) {
        throw ex
    } catch (ex: Throwable) {
        // Re-applies the original record to undo the optimistic change; on cancellation the
        // optimistic record stays.
        clientArena.applyOptimisticUpdate(record)
        throw ex
    }
}

// TODO: add suspend scope block as a parameter if needed
inline fun <T, V> withOptimisticUpdate(optimisticProperty: MutableProperty<V>, optimisticValue: V, action: () -> T): T {
    // Captured before the change so a failed action can restore exactly this value.
    val currentValue = optimisticProperty.value
    optimisticProperty.value = optimisticValue
    try {
        return action()
    } catch (ex: kotlinx.coroutines.CancellationException) {
        throw ex
    } catch (ex: Throwable) {
        optimisticProperty.value = currentValue
        throw ex
    }
}

/**
 * The default minimum keeps loading from flickering when data arrives almost at once.
 */
fun Property<Boolean>.extendReady(lifetime: Lifetime, minimalLoadingDurationMs: Long = MINIMAL_LOADING_DURATION_MS): Property<Boolean> =
    extendValue(lifetime) { prev: Boolean, _: Boolean, prevValueDuration: Long ->
        if (!prev) max(0L, minimalLoadingDurationMs - prevValueDuration)
        else 0L
    }

/**
 * For a given property creates a new property.
 * The [extend] callback is responsible for extending the property values.
 * The [extend] result is a new extension value or 0L if extend is not needed.
 * In case of 0L extension this value will be immediately propagated to the resulting property.
 */
fun <T : Any> Property<T>.extendValue(lifetime: Lifetime, extend: (prev: T, new: T, prevValueDuration: Long) -> Long): Property<T> {
    // Starts with the source's current value and no extension, so the result is never empty.
    val result = mutableProperty(value)
    var prevValueStartTime = nowMs

    changes.view(lifetime) { lt, value ->
        val extendTime = extend(result.value, value, nowMs - prevValueStartTime)

        if (extendTime > 0L) {
            // The delayed publish runs in the per-value lifetime from view, so a newer source
            // value terminates it and stale values are never published.
            launch(lt, ui) {
                delay(extendTime)
                // Rechecked after the delay because the lifetime may end while suspended; without
                // it a superseded value could overwrite a newer one.
                if (!lt.isTerminated) {
                    prevValueStartTime = nowMs
                    result.value = value
                }
            }
        } else {
            prevValueStartTime = nowMs
            result.value = value
        }
    }

    return result
}

/**
 * A convenient wrapper for launching [ui] coroutines.
 */
fun <T> Lifetimed.async(
    name: String? = null,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): Deferred<T> = async(lifetime, context = ui, name = name, start = start, block = block)

/**
 * Returns a [LoadingProperty] that will notify property's observers on it's state change.
 * This call doesn't block and returned property may be in the [LoadingValue.Loading] state.
 */
fun <T> Deferred<T>.toLoadingProperty(lifetime: Lifetime): LoadingProperty<T> {
    // Starts in Loading until the deferred completes, so observers see the pending state
    // immediately.
    val prop = mutableProperty<LoadingValue<T>>(LoadingValue.Loading)

    this
        .toSource {
            // A failure stays terminal: the property moves to Failure and does not return to
            // Loading.
            prop.value = LoadingValue.Failure(it)
        }
        .forEach(lifetime) {
            prop.value = LoadingValue.Loaded(it)
        }

    return prop.loadingProperty(lifetime = lifetime)
}

/**
 * Default implementation of the filtering algorithm. For the most cases this method is enough, but in case of you need more customization you can reassemble this logic
 * from [withLoader], [handleFailures] and [toLoadingProperty]
 */
fun <T> Deferred<T>.toLoadingProperty(lifetime: Lifetime, vmCtx: VMCtx): LoadingProperty<T> =
    toLoadingProperty(lifetime).withLoader(vmCtx).handleFailures(vmCtx)

/**
 * Reports the loading state of the source to the loader of [vmCtx].
 */
fun <R, T : Source<LoadingValue<R>>> T.withLoader(vmCtx: VMCtx): T = withLoader(vmCtx.lifetime, vmCtx)

/**
 * Reports failures of the source to the failures handler of [vmCtx].
 */
fun <R, T : Source<LoadingValue<R>>> T.handleFailures(vmCtx: VMCtx): T = handleFailures(vmCtx.lifetime, vmCtx)

/**
 * Converts a loading property to a regular one by suspending until the value is loaded.
 */
suspend fun <T> LoadingProperty<T>.toLoadedProperty(lifetime: Lifetime, timeoutMs: Long? = null, condition: (T) -> Boolean = { true }): Property<T> {
    val initialValue = awaitLoaded(lifetime, timeoutMs, condition)
    // Later values are only forwarded when loaded and matching the condition, so loading, failed
    // or rejected states keep the last accepted value.
    return filter { it.isLoaded() && condition((it as LoadingValue.Loaded<T>).value) }
        .toProperty(lifetime, initialValue) { (it as LoadingValue.Loaded<T>).value }
}
