package libraries.collections

/**
 * A map that is safe to use from several threads.
 */
interface MutableMapLike<K, V> {
    /**
     * Null for an absent key.
     */
    fun get(key: K): V?

    fun put(key: K, v: V)

    fun set(key: K, v: V)

    fun remove(key: K)

    fun containsKey(key: K): Boolean

    fun forEach(handler: (K, V) -> Unit)

    fun size(): Int
}
