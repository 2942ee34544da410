package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * A property that starts at [initialValue] and then holds each value the source gives, while the
 * lifetime lasts.
 */
fun <T> Source<T>.toProperty(lifetime: Lifetime, initialValue: T): Property<T> {
    val property = mutableProperty(initialValue)
    // Subscribed for the lifetime; once it ends the property keeps its last value.
    forEach(lifetime) { property.value = it }
    return property
}

/**
 * A property that starts at [initialValue] and then holds each value the source gives, mapped by
 * [transform], while the lifetime lasts.
 */
fun <T, R> Source<T>.toProperty(lifetime: Lifetime, initialValue: R, transform: (T) -> R): Property<R> {
    val property = mutableProperty(initialValue)
    // transform runs on each source value, never on initialValue.
    forEach(lifetime) { property.value = transform(it) }
    return property
}
