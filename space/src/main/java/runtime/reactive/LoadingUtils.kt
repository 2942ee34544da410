/*
 * Builds reactive properties that report a loading state. derivedLoading runs a handler through
 * loading, which returns the result carried by a thrown ThrowableLoadingResult and turns any other
 * throwable into Failure. If the handler registered a load function, a ui coroutine runs it in the
 * captured lifetime, and the result shows Loading until the load finishes. The small lambdas
 * convert values to and from LoadingValue, and loadResult puts a suspend function's outcome into a
 * property.
 */
package runtime.reactive

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.UnionLifetime
import libraries.coroutines.extra.launch
import libraries.priratia.KLoggers
import runtime.ui

private val log = KLoggers.logger("LoadingUtils.kt")

internal val loadingValueLoaded = { value: LoadingValue<*> ->
    if (value is LoadingValue.Loaded<*>) value else null
}

internal val loadingValueFailed = { value: LoadingValue<*> ->
    if (value is LoadingValue.Failure<*>) value.error else null
}

private val anyChangeLoaded = { value: Any? ->
    if (value is LoadingValue.Loaded<*>) value else value?.let { LoadingValue.Loaded(it) }
}

/**
 * Same as loadingValueFailed but accepts any value; any input that is not a Failure gives null.
 */
internal val noFailed = { value: Any? ->
    if (value is LoadingValue.Failure<*>) value.error else null
}

internal val nullableLoaded = { value: Any? ->
    value?.let { LoadingValue.Loaded(it) }
}

/**
 * Gives Loaded(false) for false and null for true; readyLoaded is the inverse and gives
 * Loaded(true) only for true.
 */
internal val booleanLoaded = { value: Boolean -> if (!value) LoadingValue.Loaded(value) else null }

internal val readyLoaded = { value: Boolean -> if (value) LoadingValue.Loaded(value) else null }

fun <T> Lifetimed.derivedLoading(
    handler: XTrackableLifetimedLoading.() -> T,
): LifetimedLoadingProperty<T> {
    // Holds the load function from the latest handler run, paired with its lifetime; null when
    // that run registered none.
    val loadProp = mutableProperty<Pair<XTrackableLoadingImpl.LoadFunction, UnionLifetime>?>(null)

    val intermediateProp = derived {
        // Cleared before each run so that a load from an earlier run is not kept when the handler
        // no longer registers one.
        loadProp.value = null
        var trackable: XTrackableLifetimedLoadingImpl? = null
        var lifetime: UnionLifetime? = null
        val value = loading {
            trackable = this as XTrackableLifetimedLoadingImpl
            lifetime = this.lifetime
            UnionLifetimedValue(handler(this), this.lifetime)
        }
        // Published only after loading returns, so that forEach sees the load of the finished run.
        loadProp.value = trackable!!.load?.let { it to lifetime!! }
        value
    }
    val loadResultProp = mutableProperty<LoadingValue<UnionLifetimedValue<T>>>(LoadingValue.Loading)

    forEach(loadProp) { loadRecord ->
        loadResultProp.value = LoadingValue.Loading
        if (loadRecord != null) {
            val (load, lifetime) = loadRecord
            launch(lifetime, ui, start = load.coroutineStart) {
                try {
                    val value = load.function(ForbidLiveImpl)
                    loadResultProp.value = UnionLifetimedValue(value as T, lifetime).loadedValue()
                } catch (e: CancellationException) {
                    // cancellation is only logged, the result stays Loading
                    log.warn(e)
                } catch (e: Throwable) {
                    log.warn(e)
                    loadResultProp.value = LoadingValue.Failure(e)
                }
            }
        }
    }

    val resProp = derived {
        val intermediate = getLive(intermediateProp)
        // intermediateProp is read live above in both branches, so changes to the handler's
        // dependencies still re-run it while a load result is shown.
        if (loadProp.value != null) {
            getLive(loadResultProp)
        } else {
            intermediate
        }
    }
    return lifetimedLoadingProperty(resProp)
}

/**
 * e.g.
 * val kodeinProp1 = loading {
 *     val v = makeSomething()
 *     derived { lifetimedFinal ->
 *         lifetimedFinal.getLive(v.init).bindProperty()
 *     }
 * }
 * */
fun <T> XTrackableLifetimed.loading(
    handler: XTrackableUnionLifetimedLoading.() -> T,
): LoadingValue<T> {
    val loadTrackable = XTrackableLifetimedLoadingImpl(this)
    return try {
        LoadingValue.Loaded(handler(loadTrackable))
    } catch (ex: ThrowableLoadingResult) {
        // A ThrowableLoadingResult carries a ready LoadingValue, which is returned as it is and
        // not wrapped in Failure.
        ex.result as LoadingValue<T>
    } catch (ex: Throwable) {
        LoadingValue.Failure(ex)
    }
}

fun <T> Lifetimed.loadResult(
    coroutineStart: CoroutineStart = CoroutineStart.DEFAULT,
    loadFunction: suspend () -> T,
): Property<Result<T>?> =
    mutableProperty<Result<T>?>(null).also { result ->
        launch(lifetime, ui, start = coroutineStart) {
            result.value = Result.wrap { loadFunction() }
        }
    }
