/*
 * Caches one value per key, shared by callers and kept while any usage lifetime still references
 * it. getOrCreate works under a per-key mutex, builds a missing value under a lifetime nested in
 * the map's lifetime, and adds the caller's lifetime as a reference. When references drop, the
 * counter's callback launches a removal that takes the same mutex before terminating the value's
 * lifetime. Mutexes are never removed from locks.
 */
package libraries.coroutines.extra

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.CoroutineContext

class RefCountingMap<K, V> constructor(
    private val lifetime: Lifetime,
    private val context: CoroutineContext,
    private val cleanupValues: Boolean = true,
) {

    private val locks = ConcurrentHashMap<K, Mutex>()
    private val values = ConcurrentHashMap<K, RefCountingValue<V>>()

    /**
     * Entries still stored but awaiting background removal are not counted.
     */
    val size: Int get() = values.count { it.value.refs.isInUse }
    val keysInUse: Set<K> get() = values.filter { it.value.refs.isInUse }.keys

    suspend fun getOrCreate(usageLifetime: Lifetime, key: K, valueConstructor: suspend (Lifetime) -> V): V {
        locks.computeIfAbsent(key) { Mutex() }.withLock {
            val refCountingValue = values[key] ?: doCreate(key, valueConstructor).let {
                values.putIfAbsent(key, it) ?: it
            }

            refCountingValue.refs.addRef(usageLifetime)
            return refCountingValue.value
        }
    }

    suspend fun clear() {
        // Force removes values still in use too, terminating their lifetimes.
        for (key in locks.keys) {
            remove(key, force = true)
        }
    }

    private suspend fun doCreate(key: K, valueConstructor: suspend (Lifetime) -> V): RefCountingValue<V> {
        val valueLifetime = lifetime.nested()
        try {
            // Once the value is no longer referenced, drop it from the map in the background
            val refCounter = RefCounter {
                if (cleanupValues) {
                    lifetime.launch(context) { remove(key) }
                }
            }

            return RefCountingValue(valueLifetime, refCounter, valueConstructor(valueLifetime))
        } catch (e: Throwable) {
            valueLifetime.terminate()
            throw e
        }
    }

    // Removes the entry if it is not in use, or unconditionally when force is set
    private suspend fun remove(key: K, force: Boolean = false): RefCountingValue<V>? {
        val lock = locks[key] ?: return null
        return lock.withLock {
            val rcv = values[key] ?: return null
            // A getOrCreate that took the lock first may have re-referenced the value, so the
            // background removal keeps it.
            if (force || rcv.refs.isNotInUse) {
                values.remove(key)
                rcv.lifetime.terminate()
                return rcv
            }

            return null
        }
    }
}
