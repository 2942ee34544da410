package runtime.reactive

import libraries.coroutines.extra.Lifetimed

/**
 * [source] with [transform] applied to its loaded value; it loads and fails as [source] does.
 */
fun <T, R> Lifetimed.mapLoading(source: LoadingProperty<T>, transform: (T) -> R): LoadingProperty<R> =
    derived {
        when (val value = source.live) {
            is LoadingValue.Loaded -> LoadingValue.Loaded(transform(value.value))
            is LoadingValue.Loading -> LoadingValue.Loading
            is LoadingValue.Failure -> LoadingValue.Failure(value.error)
        }
    }.loadingProperty(lifetime)

/**
 * The live value of the property that [transform] makes of [source]'s loaded value (made again only
 * when [source] changes); it loads and fails as [source] does.
 */
fun <T, R> Lifetimed.flatMapLoading(source: LoadingProperty<T>, transform: (T) -> Property<R>): LoadingProperty<R> {
    val mapped = mapLoading(source, transform)
    return derived {
        when (val value = mapped.live) {
            is LoadingValue.Loaded -> LoadingValue.Loaded(value.value.live)
            is LoadingValue.Loading -> LoadingValue.Loading
            is LoadingValue.Failure -> LoadingValue.Failure(value.error)
        }
    }.loadingProperty(lifetime)
}
