/*
 * Keeps values in a map, each tied to its own lifetime nested in the cache's lifetime. put builds
 * an entry with a factory that receives that nested lifetime, and the entry gets an expiry and a
 * callback that evicts its key. get returns the stored value and records the caller's lifetime on
 * the entry. evict removes the entry and terminates its lifetime.
 */
package runtime

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.assertNotTerminated
import libraries.coroutines.extra.nestedOrTerminated

class TimeoutCacheImpl<K, V>(
    override val lifetime: Lifetime,
    private val expireIn: Duration = 60.seconds
) : Lifetimed, TimeoutCache<K, V> {
    private val cache = mutableMapOf<K, CacheEntry<V>>()

    /**
     * The value factory receives the entry's nested lifetime, so whatever it ties to that lifetime
     * ends on eviction.
     */
    private fun createEntry(key: K, value: (Lifetimed) -> V, customExpire: Duration? = null) =
        lifetime.nestedOrTerminated().let {
            CacheEntry(
                it,
                customExpire ?: expireIn,
                value(it)
            ) { evict(key) }
        }

    override fun put(key: K, customExpire: Duration?, value: (Lifetimed) -> V) {
        lifetime.assertNotTerminated()
        // First put wins: a key already present keeps its value, and the new factory and expiry
        // are ignored.
        if (!cache.containsKey(key)) {
            log.debug { "put: (${key}, $value), ${customExpire?.inWholeMilliseconds}" }
            val entry = createEntry(key, value, customExpire)
            cache[key] = entry
        }
    }

    override fun evict(key: K): V? {
        val old = cache.remove(key)
        // Terminating the nested lifetime ends whatever the value bound to it.
        old?.lifetime?.terminate()
        log.debug { "evict: (${key}, ${old?.value})" }
        return old?.value
    }

    override fun get(key: K, lt: Lifetime): V? {
        val entry = cache[key]

        // A terminated lt is not recorded, but the value is still returned.
        if (!lt.isTerminated && entry != null) {
            entry.addHolder(lt)
        }
        return entry?.value
    }

    override fun getSize() = cache.size
}
