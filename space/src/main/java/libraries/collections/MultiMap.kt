package libraries.collections

/**
 * A simple multimap class. A multimap is a map from keys to multiple values.
 * @param factory will create the set of mapped values for a key.
 */
class MultiMap<K, V> (
        private val map: MutableMap<K, MutableCollection<V>> = mutableMapOf(),
        private val factory: () -> MutableCollection<V>
): Iterable<Map.Entry<K, List<V>>> {

    /**
     * Iterates over snapshot entries, so mutating the multimap during iteration does not disturb
     * the loop.
     */
    override fun iterator(): Iterator<Map.Entry<K, List<V>>> {
        return entries().iterator()
    }

    class Entry<K,V>(override val key: K, override val value: V) : Map.Entry<K, V>

    fun putAll(key: K, value: Iterable<V>) {
        map.getOrPut(key, factory).addAll(value)
    }

    fun putAll(key: K, value: Array<out V>) {
        map.getOrPut(key, factory).addAll(value)
    }

    fun put(key: K, value: V) {
        map.getOrPut(key, factory).add(value)
    }

    fun remove(key: K) = map.remove(key)

    /**
     * Throws when the key is absent, but removing a value the key lacks is silently ignored; an
     * emptied key is dropped so no key maps to an empty collection.
     */
    fun removeValue(key: K, value: V) {
        val values = map[key]
        if (values != null) {
            values.remove(value)
            if (values.isEmpty()) map.remove(key)
        } else {
            throw IllegalStateException("Can not remove value at key: $key")
        }
    }

    /**
     * Removes matching values in place, then drops keys left with no values.
     */
    fun removeValues(predicate: (K, V) -> Boolean) {
        map.entries.removeAll { (key, values) ->
            values.removeAll {
                predicate(key, it)
            }
            values.isEmpty()
        }
    }

    fun clear() = map.clear()

    fun containsKey(key: K) = key in map

    /**
     * Get all entries which are key K and a list of values V
     */
    fun entries(): List<Map.Entry<K, List<V>>> {
        return map.entries.map {
            // Copies each value collection, so returned lists do not reflect later puts or
            // removals.
            Entry(it.key, it.value.toList())
        }
    }
    /**
     * Get the set of values for this key.
     */
    operator fun get(key: K): Collection<V> = map[key] ?: emptySet()

    /**
     * Get the set of values for this key, or null if the key is not in the map.
     */
    fun getOrNull(key: K): Collection<V>? = map[key]

    fun isEmpty() = map.isEmpty()

    fun keys(): Set<K> {
        // Returns the live key set of the backing map, not a copy.
        return map.keys
    }

    fun size() = map.size

    fun values(): Collection<Collection<V>> {
        return map.values
    }

    /**
     * Return all keys with all values
     */
    fun elements(): Collection<Pair<K, V>> {
        // Yields one pair per value, e.g. a key with two values gives two pairs.
        return entries().flatMap { entry ->
            entry.value.map { entry.key to it }
        }
    }

    /**
     * Iterate through all keys with their collections of values
     */
    fun forEachElement(block: (K, Collection<V>) -> Unit) {
        // Passes the live collections; changing the multimap inside block may break iteration.
        map.forEach { (key, value) ->
            block(key,value)
        }
    }
}
