/*
 * Keeps one shared value per key, each with its own lifetime nested in the map's. Users are
 * counted by their lifetimes through a RefCounter. getOrPut creates the entry under the entries
 * lock and then registers the caller's usage lifetime. The counter's release callback removes the
 * entry and terminates the value's lifetime once no user remains.
 */
package runtime.utils

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.RefCounter
import libraries.coroutines.extra.RefCountingValue
import libraries.coroutines.extra.nested

/**
 * Values made on demand and shared by key: a value lives, in a lifetime nested in the map's, while at
 * least one lifetime that asked for it lasts; after the last one it is terminated and dropped.
 */
class LifetimedValueMap<K, V>(private val lifetime: Lifetime) {
    /**
     * Its own monitor is the lock for reads, inserts and the release callback, so every access to
     * the map is serialized.
     */
    private val entries = LinkedHashMap<K, RefCountingValue<V>>()

    /**
     * The values now held.
     */
    val values: List<V> get() = synchronized(entries) { entries.values.map { it.value } }

    /**
     * The value of [key], made by [factory] (with the key and the value's own lifetime) if none is held;
     * it is kept at least as long as [usageLifetime].
     */
    fun getOrPut(key: K, usageLifetime: Lifetime, factory: (K, Lifetime) -> V): RefCountingValue<V> {
        return synchronized(entries) {
            (entries[key] ?: run {
                val valueLifetime = lifetime.nested()
                lateinit var made: RefCountingValue<V>
                val refs = RefCounter {
                    synchronized(entries) {
                        // addRef runs under the same lock, so a user that arrived before the lock
                        // was taken keeps the entry alive.
                        if (made.refs.isInUse) return@RefCounter
                        // The identity check stops an old value's release from removing a newer
                        // entry made for the same key.
                        if (entries[key] === made) entries.remove(key)
                    }
                    // Termination runs outside the lock, after the entry is already gone.
                    valueLifetime.terminate()
                }
                // If factory throws, the new lifetime is terminated and nothing is stored, so the
                // key stays absent and the exception reaches the caller.
                made = try {
                    RefCountingValue(valueLifetime, refs, factory(key, valueLifetime))
                } catch (e: Throwable) {
                    valueLifetime.terminate()
                    throw e
                }
                entries[key] = made
                made
            }).also { entry -> entry.refs.addRef(usageLifetime) }
        }
    }
}
