/*
 * Defines a suspending key-value store for strings and JSON, with per-key change callbacks, key
 * listing and prefix-scoped views. A substorage forwards every call to its parent with its prefix
 * put in front of the key. Its clear and getAllKeys scan all of the parent's keys and keep only
 * those that start with the prefix. Arena storages are built on top of a substorage, and devnull
 * drops every write and reads back nothing.
 */
package runtime.persistence

import libraries.coroutines.extra.Lifetime
import runtime.json.JsonElement

interface Persistence {
    suspend fun put(key: String, value: String)
    suspend fun putJson(key: String, value: JsonElement)

    suspend operator fun get(key: String): String?
    suspend fun getJson(key: String): JsonElement?

    suspend fun delete(key: String)

    /** Deletes all values in the storage. Note, it's irreversible! */
    suspend fun clear()

    /**
     * Registers a [callback] to be notified of changes to the key [key].
     * @param key the full key to listen to, namespacing may be needed to avoid conflicts
     */
    fun forEach(lifetime: Lifetime, key: String, callback: (String?) -> Unit)

    suspend fun getAllKeys(): List<String>
    /**
     * Makes one getJson call per key and skips keys whose JSON read returns null.
     */
    suspend fun getAllJson(): List<JsonElement> = getAllKeys().mapNotNull { getJson(it) }

    /**
     * With ownPrefix "a." the key "x" is stored in the parent as "a.x"; getAllKeys strips the
     * prefix again, so callers only see "x".
     */
    fun substorage(ownPrefix: String): Persistence = object : Persistence {
        override suspend fun put(key: String, value: String) = this@Persistence.put(ownPrefix + key, value)
        override suspend fun putJson(key: String, value: JsonElement) = this@Persistence.putJson(ownPrefix + key, value)

        override suspend fun get(key: String): String? = this@Persistence.get(ownPrefix + key)
        override suspend fun getJson(key: String): JsonElement? = this@Persistence.getJson(ownPrefix + key)

        override suspend fun delete(key: String) = this@Persistence.delete(ownPrefix + key)

        // Only parent keys that start with the prefix are deleted, one delete call each, so "a.x"
        // goes and "b.y" stays; an empty prefix matches and deletes every key.
        override suspend fun clear() = this@Persistence.getAllKeys()
            .filter { it.startsWith(ownPrefix) }
            .forEach { this@Persistence.delete(it) }

        override fun forEach(lifetime: Lifetime, key: String, callback: (String?) -> Unit) =
            this@Persistence.forEach(lifetime, ownPrefix + key, callback)

        override suspend fun getAllKeys(): List<String> = this@Persistence.getAllKeys()
            .filter { it.startsWith(ownPrefix) }
            .map { it.removePrefix(ownPrefix) }

        // Copied because the ownPrefix parameter of arenaPersistence below shadows the outer one.
        private val parentPrefix = ownPrefix

        // Resolves against the parent, with this storage's own prefix added in front of ownPrefix.
        override fun arenaPersistence(ownPrefix: String): PersistentArenaStorage = this@Persistence.arenaPersistence(parentPrefix + ownPrefix)
    }

    /**
     * A nested view resolves this against the root storage with the prefixes joined, so prefix
     * "a." then "b." gives "a.b.".
     */
    fun arenaPersistence(ownPrefix: String): PersistentArenaStorage = LegacyPersistentArenaStorage(substorage(ownPrefix))

    companion object {
        // Registering a callback here does nothing, so it is never invoked.
        val devnull: Persistence = object : Persistence {
            override suspend fun put(key: String, value: String) { }
            override suspend fun putJson(key: String, value: JsonElement) { }
            override suspend fun get(key: String): String? = null
            override suspend fun getJson(key: String): JsonElement? = null
            override suspend fun delete(key: String) { }
            override suspend fun clear() { }
            override fun forEach(lifetime: Lifetime, key: String, callback: (String?) -> Unit) { }
            override suspend fun getAllKeys(): List<String> = emptyList()
        }
    }
}
