/*
 * A read-only Map that sends every query to the wrapped map and exposes it as `map`. Two wrappers
 * are equal only when they hold the very same map object, whatever its contents.
 */
package runtime.reactive

class RefComparableMapImpl<K, T>(map: Map<K, T>) : RefComparableMap<K, T>, Map<K, T> {
    override val map: Map<K, T> = map

    override val entries: Set<Map.Entry<K, T>> get() = map.entries

    override val keys: Set<K> get() = map.keys

    override val size: Int get() = map.size

    override val values: Collection<T> get() = map.values

    override fun containsKey(key: K): Boolean {
        return map.containsKey(key)
    }

    override fun containsValue(value: T): Boolean {
        return map.containsValue(value)
    }

    override fun get(key: K): T? {
        return map.get(key)
    }

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    override fun equals(other: Any?): Boolean {
        // Two separate mapOf("a" to 1) instances compare unequal, and a plain Map always gives
        // false.
        return if(other is RefComparableMap<*, *>) {
            this.map === other.map
        } else {
            false
        }
    }
}
