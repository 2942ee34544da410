package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.UnionLifetime

/**
 * The loading values of the receiver as a loading property, each loaded value valid for [lifetime].
 */
fun <T> Property<LoadingValue<T>>.loadingProperty(lifetime: Lifetime): LoadingProperty<T> {
    val source = this
    // Each loaded value is wrapped anew with this lifetime; Loading and Failure pass through
    // unchanged.
    return LifetimedLoadingPropertyImpl(lifetime, lifetime.derived {
        // Read live, so the derived property follows every change of the receiver.
        when (val value = getLive(source)) {
            is LoadingValue.Loaded -> LoadingValue.Loaded(UnionLifetimedValue(value.value, UnionLifetime(lifetime)))
            LoadingValue.Loading -> LoadingValue.Loading
            is LoadingValue.Failure -> LoadingValue.Failure(value.error)
        }
    })
}

/**
 * The loading values of [value] as a loading property, each loaded value valid for the receiver's lifetime.
 */
fun <T> Lifetimed.loadingProperty(value: Property<LoadingValue<T>>): LoadingProperty<T> = value.loadingProperty(lifetime)
