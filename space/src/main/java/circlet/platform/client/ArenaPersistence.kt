/*
 * Saves and restores one arena's records and metadata through a PersistentArenaStorage, and tracks
 * the etag pair last read or written. restore reads everything back and picks a serializer from
 * the stored etag. persist serializes resolved records with the serializer for the new etag and
 * writes them along with the metadata. isUpToDate compares a given pair with the tracked one.
 */
package circlet.platform.client

import circlet.platform.client.arenas.Etag
import circlet.platform.client.arenas.EtagUnknown
import circlet.platform.client.arenas.etag
import runtime.json.JsonObject
import runtime.persistence.PersistedArenaMeta
import runtime.persistence.PersistentArenaStorage
import runtime.persistence.PersistentArenaStorageState
import runtime.persistence.PersistentRecord

class ArenaPersistence(val arenaId: String, val persistence: PersistentArenaStorage) {

    /**
     * This pair is null until restore or persist runs, and null again after clear, so isUpToDate
     * is false then because its etags are non-null.
     */
    private var latestPersistedEtags: Pair<Etag?, Etag?> = null to null

    suspend fun restore(): PersistedArena {
        val state: PersistentArenaStorageState = persistence.getAll()
        val meta = state.meta
        val records = state.records

        val etag = meta.etag.etag()
        val etagFull = meta.etagFullyLoaded.etag()
        val checksum = meta.checksum
        val serializer = serializer(etag)

        latestPersistedEtags = etag to etagFull
        return PersistedArena(etag, etagFull, checksum, records as List<JsonObject>, serializer)
    }

    suspend fun persist(recordUpdates: Collection<ResolvedRecord>, etag: Etag, etagFull: Etag, checksum: Int) {
        // If any record belongs to another arena, the whole batch is rejected before anything is
        // written; the message lists each foreign id once.
        check(recordUpdates.none { it.record.arenaId != arenaId }) {
            val otherArenaIds = recordUpdates.map { it.record.arenaId }.distinct().filterNot { it == arenaId }
            "Illegal arena update for $arenaId contains records from other arenas (${otherArenaIds.joinToString(", ")})"
        }

        val recordsSerializer = serializer(etag)
        val records = recordUpdates.map { PersistentRecord(it.record.id, it.etag.print(), recordsSerializer.serialize(it))  }
        val meta = PersistedArenaMeta(etag.print(), etagFull.print(), checksum)
        persistence.update(records, meta)
        // This is set only after the storage write returns, so a failing update keeps the previous
        // pair.
        latestPersistedEtags = etag to etagFull
    }

    suspend fun clear() {
        persistence.clear()
        latestPersistedEtags = null to null
    }

    fun isUpToDate(etag: Etag, etagFull: Etag): Boolean =
        latestPersistedEtags.first == etag && latestPersistedEtags.second == etagFull


    private fun serializer(arenaEtag: Etag) = if (arenaEtag == EtagUnknown)
        ClientRecordsSerializer.Unknown
    else
        ClientRecordsSerializer.default(arenaEtag)
}
