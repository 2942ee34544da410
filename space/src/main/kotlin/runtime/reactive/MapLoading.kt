package runtime.reactive

import libraries.coroutines.extra.Lifetimed

/**
 * [source] with [transform] applied to its loaded value; it loads and fails as [source] does. The
 * transform may suspend: it runs (undispatched) once per loaded value of [source], in the loading
 * context of that value, whose lifetime ends when [source] changes.
 */
fun <T, R> Lifetimed.mapLoading(
    source: LoadingProperty<T>,
    transform: suspend XTrackableLifetimedLoading.(T) -> R
): LoadingProperty<R> =
    derivedLoading {
        // Reading liveLoaded makes source a dependency; while it loads or fails, this property
        // does the same.
        val value = source.liveLoaded
        load { transform(this@derivedLoading, value) }
    }

/**
 * The live value of the property that [transform] makes of [source]'s loaded value (made again only
 * when [source] changes); it loads and fails as [source] does.
 */
fun <T, R> Lifetimed.flatMapLoading(source: LoadingProperty<T>, transform: (T) -> Property<R>): LoadingProperty<R> {
    // The transform does not suspend here and runs once per loaded value.
    val mapped = mapLoading(source) { transform(it) }
    // The inner property is read live, so its changes pass through without calling transform
    // again.
    return derived {
        when (val value = mapped.live) {
            is LoadingValue.Loaded -> LoadingValue.Loaded(value.value.live)
            is LoadingValue.Loading -> LoadingValue.Loading
            is LoadingValue.Failure -> LoadingValue.Failure(value.error)
        }
    }.loadingProperty(lifetime)
}
