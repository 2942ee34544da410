/*
 * A MutableMap that writes straight through to the map it holds, so changes made through the
 * wrapper and through the held map reach the same object. Equality compares that object by
 * reference, so mutating it never changes whether two wrappers are equal.
 */
package runtime.reactive

class RefComparableMutableMapImpl<K, T>(map: MutableMap<K, T>): MutableMap<K, T>, RefComparableMutableMap<K, T> {
    override val map = map

    override fun clear() {
        map.clear()
    }

    override fun put(key: K, value: T): T? {
        return map.put(key, value)
    }

    override fun putAll(from: Map<out K, T>) {
        map.putAll(from)
    }

    override fun remove(key: K): T? {
        return map.remove(key)
    }

    override val entries: MutableSet<MutableMap.MutableEntry<K, T>>
        get() = map.entries

    override val keys: MutableSet<K>
        get() = map.keys

    override val size: Int
        get() = map.size

    override val values: MutableCollection<T>
        get() = map.values

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    override fun containsKey(key: K): Boolean {
        return map.containsKey(key)
    }

    override fun containsValue(value: T): Boolean {
        return map.containsValue(value)
    }

    override fun get(key: K): T? {
        return map.get(key)
    }

    override fun equals(other: Any?): Boolean {
        // A read-only RefComparableMapImpl that wraps the same map object counts as equal here
        // too.
        return if(other is RefComparableMap<*, *>) {
            this.map === other.map
        } else {
            false
        }
    }
}
