package runtime.reactive

import libraries.coroutines.extra.Lifetimed

/**
 * The value of [observedKey] in [src], kept current for as long as the receiver's lifetime lasts: null while the
 * map has none.
 */
fun <K, V : Any> Lifetimed.observeItem(src: ObservableMap<K, V>, observedKey: K): Property<V?> {
    val item = mutableProperty(src[observedKey])
    // Any change of the map reads the key again, even when only other keys changed.
    src.state.forEach(lifetime) { item.value = src[observedKey] }
    return item
}
