package runtime.reactive

import kotlinx.coroutines.CoroutineStart

/**
 * The context of a loading computation: reading a value that is not loaded yet ends the
 * computation with Loading (or Failure), and [load] ends it with a suspending load.
 */
interface XTrackableLifetimedLoading : XTrackableLifetimed {
    fun <T, R> Property<out T>.liveLoaded(
        loaded: (T) -> LoadingValue.Loaded<R>?,
        failed: (T) -> Throwable?,
    ): R

    fun <T> LifetimedLoadingProperty<out T>.liveLoadedLifetimed(): T

    val <T> Property<out LoadingValue<T>>.liveLoaded: T
        get() = liveLoaded({ it as? LoadingValue.Loaded<T> }, { (it as? LoadingValue.Failure<*>)?.error })

    fun <T> load(
        coroutineStart: CoroutineStart = CoroutineStart.UNDISPATCHED,
        function: suspend ForbidLive.() -> T,
    ): T
}

fun <T> XTrackableLifetimedLoading.getLiveLoaded(property: Property<out LoadingValue<T>>): T = property.liveLoaded
