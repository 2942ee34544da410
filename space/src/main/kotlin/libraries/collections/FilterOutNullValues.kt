package libraries.collections

/**
 * [filterOutNullValues] called with the map as its argument.
 */
fun <K, V : Any> filterOutNullValues(map: Map<K, V?>): Map<K, V> = map.filterOutNullValues()
