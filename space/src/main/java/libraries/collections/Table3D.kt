/*
 * A read-only three-level map that forwards Map calls to the wrapped map and adds a three-key
 * lookup and a merge.
 */
package libraries.collections

class Table3D<K1, K2, K3, V>(private val map: Map<K1, Map<K2, Map<K3, V>>>) :
    Map<K1, Map<K2, Map<K3, V>>> by map {
    companion object {
        private val EMPTY = Table3D<Any?, Any?, Any?, Any?>(emptyMap())

        @Suppress("UNCHECKED_CAST")
        fun <K1, K2, K3, V> empty() = EMPTY as Table3D<K1, K2, K3, V>
    }

    operator fun plus(other: Table3D<K1, K2, K3, V>): Table3D<K1, K2, K3, V> {
        // For each top-level key from either side, deepPlus gets both inner maps, with an empty
        // map standing in for a side that lacks the key.
        val map = (keys + other.keys).map { key ->
            key to deepPlus(
                get(key) ?: emptyMap(),
                other[key] ?: emptyMap()
            )
        }
        return Table3D(map.toMap())
    }

    /**
     * Returns null if any of the three levels is missing.
     */
    operator fun get(k1: K1, k2: K2, k3: K3): V? = get(k1)?.get(k2)?.get(k3)
}
