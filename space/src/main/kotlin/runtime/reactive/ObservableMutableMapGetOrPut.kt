package runtime.reactive

/**
 * The value of [key]; when the map has none, [defaultValue] makes one, which is put (and announced) first.
 */
inline fun <K, V : Any> ObservableMutableMap<K, V>.getOrPut(key: K, defaultValue: () -> V): V =
    get(key) ?: defaultValue().also { put(key, it) }
