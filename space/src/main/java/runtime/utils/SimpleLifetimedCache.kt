/*
 * Memoizes compute per key and drops each entry when that key's lifetime ends.
 */
package runtime.utils

import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.addOrCallImmediately

class SimpleLifetimedCache<K : Lifetimed, V>(
    val compute: (K) -> V
) {
    private val cache = mutableMapOf<K, V>()

    fun get(key: K): V {
        val data = cache.getOrPut(key) { compute(key) }
        // Registers a removal callback on every get, whether it was a hit or a miss.
        key.lifetime.addOrCallImmediately {
            cache.remove(key)
        }
        return  data
    }
}
