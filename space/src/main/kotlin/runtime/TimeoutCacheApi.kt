package runtime

import kotlin.time.Duration
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/**
 * Values kept while someone holds them and for an expiry time after the last holder's lifetime ends.
 */
interface TimeoutCache<K, V> {
    /**
     * When customExpire is not null, it replaces the usual expiry time for this key.
     */
    fun put(key: K, customExpire: Duration?, value: (Lifetimed) -> V)

    fun evict(key: K): V?

    /**
     * The value of the key, held for [lt].
     */
    fun get(key: K, lt: Lifetime): V?

    fun getSize(): Int
}
