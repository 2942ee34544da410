/*
 * Keeps a list of callbacks for each exact key. A callback stays registered until its lifetime
 * ends, and notify calls every callback stored under that key.
 */
package runtime.persistence

import libraries.coroutines.extra.Lifetime

class PersistenceListeners {
    private val listeners = mutableMapOf<String, List<(String?) -> Unit>>()

    fun forEach(lifetime: Lifetime, key: String, callback: (String?) -> Unit) {
        // Each registration builds a new list, and registering the same callback twice calls it
        // twice.
        listeners[key] = listeners.getOrPut(key) { emptyList() } + listOf(callback)
        // Removal compares by identity, so every copy of this callback under the key is dropped.
        lifetime.add { listeners[key] = listeners[key]?.filterNot { it === callback } ?: emptyList() }
    }

    fun notify(keyValues: List<Pair<String, String>>) {
        keyValues.forEach {
            this.notify(it.first, it.second)
        }
    }

    fun notify(key: String, value: String?) {
        // A key with no listeners is ignored.
        listeners[key]?.forEach { it(value) }
    }
}
