package runtime.persistence

import java.util.concurrent.ConcurrentHashMap
import libraries.coroutines.extra.Lifetime
import runtime.json.JsonElement
import runtime.json.jsonElement
import runtime.json.text

/**
 * Keeps the values in memory, for as long as the program runs.
 */
class InMemoryPersistence : Persistence {
    private val values = ConcurrentHashMap<String, String>()
    private val listeners = PersistenceListeners()

    override suspend fun put(key: String, value: String) {
        values[key] = value
        // Stored before notifying, so a listener that reads the key sees the new value.
        listeners.notify(key, value)
    }

    override suspend fun putJson(key: String, value: JsonElement) = put(key, value.text())

    override suspend fun get(key: String): String? = values[key]

    override suspend fun getJson(key: String): JsonElement? = values[key]?.let { jsonElement(it) }

    override suspend fun delete(key: String) {
        values.remove(key)
        // null tells listeners the key is gone.
        listeners.notify(key, null)
    }

    override suspend fun clear() {
        // A snapshot of the keys is deleted one by one, so each key's listeners hear null.
        values.keys.toList().forEach { delete(it) }
    }

    override fun forEach(lifetime: Lifetime, key: String, callback: (String?) -> Unit) {
        // Subscribes before handing over the current value, so no change in between is lost.
        listeners.forEach(lifetime, key, callback)
        callback(values[key])
    }

    /**
     * Sorted, so callers get a stable order.
     */
    override suspend fun getAllKeys(): List<String> = values.keys.sorted()
}
