package runtime.reactive

/**
 * A map that equals another only when both wrap the very same map.
 */
interface RefComparableMap<K, T> : Map<K, T> {
    /**
     * The wrapped map, whose identity decides equality.
     */
    val map: Map<K, T>
}

/**
 * A mutable map compared by the identity of the map it wraps.
 */
interface RefComparableMutableMap<K, T> : RefComparableMap<K, T>, MutableMap<K, T>
