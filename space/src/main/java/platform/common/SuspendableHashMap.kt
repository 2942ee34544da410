/*
 * Wraps a plain mutable map behind a coroutine Mutex, so each read, insert, removal or bulk change
 * runs alone and suspends callers instead of blocking threads. The private filter helper does the
 * matching for the three predicate-based operations while they already hold the lock.
 */
package platform.common

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SuspendableHashMap<K, V> {
    private val map = mutableMapOf<K, V>()
    private val mutex = Mutex()

    /**
     * The mapping function runs inside the lock, so concurrent callers for any key wait until it
     * finishes. It must not call back into this map, because the Mutex is not reentrant and the
     * call would suspend forever.
     */
    suspend fun computeIfAbsent(key: K, mappingFunction: suspend (key: K) -> V): V {
        return mutex.withLock {
            map.getOrElse(key) {
                val value = mappingFunction(key)
                map[key] = value

                value
            }
        }
    }

    suspend fun remove(key: K): V? {
        return mutex.withLock {
            map.remove(key)
        }
    }

    suspend fun filter(handler: (Map.Entry<K, V>) -> Boolean): List<Map.Entry<K, V>> {
        return mutex.withLock {
            filterNonSync(handler)
        }
    }

    suspend fun removeIf(handler: (Map.Entry<K, V>) -> Boolean) {
        mutex.withLock {
            // Matching entries are first collected into a separate list, so the removals do not
            // change the collection being iterated.
            filterNonSync(handler).forEach { map.remove(it.key) }
        }
    }

    suspend fun replaceIf(newValue: V, handler: (Map.Entry<K, V>) -> Boolean) {
        mutex.withLock {
            // Only keys that are already present are overwritten, so the map's size stays the
            // same. For example, two matching keys both end up holding newValue.
            filterNonSync(handler).forEach { map[it.key] = newValue }
        }
    }

    suspend fun clear() {
        mutex.withLock {
            map.clear()
        }
    }

    // Caller must hold the mutex.
    private fun filterNonSync(handler: (Map.Entry<K, V>) -> Boolean): List<Map.Entry<K, V>> {
        // Because this method does not take the lock itself, calling it from a method that already
        // holds the lock does not deadlock.
        return map.entries.filter { handler(it) }
    }
}
