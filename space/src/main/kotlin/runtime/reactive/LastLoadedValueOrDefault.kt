package runtime.reactive

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.property.map

/**
 * The last loaded value of [property] while this lifetime lasts: [default] until a value has loaded.
 */
fun <T> Lifetimed.lastLoadedValueOrDefault(property: LoadingProperty<T>, default: T): Property<T> =
    map(property.lastLoaded) { _, value -> if (value is LoadingValue.Loaded) value.value else default }
