package runtime.persistence

import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.jsonObjectNode
import runtime.json.stringValue

/**
 * Keeps an arena in a key-value [Persistence]: a record a key, the versions under [META_KEY].
 */
class LegacyPersistentArenaStorage(private val persistence: Persistence) : PersistentArenaStorage {
    override suspend fun getAll(): PersistentArenaStorageState {
        // Missing or non-object meta gives empty meta; missing fields give "" and a null checksum.
        val meta = persistence.getJson(META_KEY)?.asObject()?.let { json ->
            PersistedArenaMeta(
                json["etag"]?.asValue()?.stringValue() ?: "",
                json["etagFullyLoaded"]?.asValue()?.stringValue() ?: "",
                json["checksum"]?.asValue()?.intValue()
            )
        } ?: PersistedArenaMeta.empty
        // Only "r:" keys are records, so META_KEY is never read as one; keys with no value left
        // are skipped.
        val records = persistence.getAllKeys().filter { it.startsWith(RECORD_PREFIX) }.mapNotNull { persistence.getJson(it) }
        return PersistentArenaStorageState(meta, records)
    }

    override suspend fun update(records: List<PersistentRecord>, meta: PersistedArenaMeta) {
        // Records are written before the meta; an interrupted update leaves the old meta in place.
        records.forEach { persistence.putJson(RECORD_PREFIX + it.id, it.json) }
        persistence.putJson(META_KEY, jsonObjectNode {
            put("etag", meta.etag)
            put("etagFullyLoaded", meta.etagFullyLoaded)
            put("checksum", meta.checksum)
        })
    }

    /**
     * Clears the whole persistence, not only the keys of this storage.
     */
    override suspend fun clear() = persistence.clear()

    private companion object {
        const val META_KEY = "meta"
        const val RECORD_PREFIX = "r:"
    }
}
