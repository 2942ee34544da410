package circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.client.ArenaPersistence
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.circlet.platform.client.arenas.ClientFailureReason
import java.util.concurrent.ConcurrentHashMap

/**
 * The records of one arena that the client has, with the arena's versions.
 */
class ClientArenaRecordsCache(val arenaId: String, val persistence: ArenaPersistence?) {
    /**
     * Volatile, so other threads see the latest version without locking. It starts as EtagUnknown.
     */
    @Volatile
    var etag: Etag = EtagUnknown

    /**
     * The version up to which the client has all records of the arena.
     */
    @Volatile
    var etagFullyLoaded: Etag = EtagUnknown

    @Volatile
    var loadedFully: Boolean = false

    /**
     * The version since which the client got every change of the records it has.
     */
    @Volatile
    var hasAllUpdatesFromEtag: Etag? = null

    /**
     * A concurrent map, so lookups may run while records are put from another thread.
     */
    val records: MutableMap<String, Record> = ConcurrentHashMap()

    /**
     * A live view of the map's keys, not a copy.
     */
    val recordIds: Set<String> get() = records.keys

    val size: Int get() = records.size

    /**
     * Skips entries that have neither an optimistic nor a server record.
     */
    fun allRecords(): Sequence<ARecord> = records.values.asSequence().mapNotNull { it.value() }

    fun allRecordsList(): List<ARecord> = allRecords().toList()

    /**
     * The record of [id]; a tombstone only when [acceptUnresolved] is false.
     */
    fun lookupRef(id: String, acceptUnresolved: Boolean): ARecord? {
        val record = records[id] ?: return null
        // The client's own change wins over the server record, even over a tombstone.
        if (record.optimistic != null) return record.optimistic.record
        val server = record.server ?: return null
        return if (server.isTombstone && acceptUnresolved) null else server.record
    }

    fun lookupOptionalRef(id: String): OptionalRecord<ARecord> {
        val record = records[id]
            ?: return OptionalRecord.Failed(arenaId, id, null, ClientFailureReason.RefNotFoundInCache(arenaId, id))
        // An optimistic change is a value even when the server record is a tombstone.
        record.optimistic?.let { return OptionalRecord.Value(arenaId, id, it.record) }
        val server = record.server
            ?: return OptionalRecord.Failed(arenaId, id, null, ClientFailureReason.RefNotFoundInCache(arenaId, id))
        return if (server.isTombstone)
            // A tombstone fails but still carries its record. Without a reason from the server, it
            // is reported as not in the cache.
            OptionalRecord.Failed(arenaId, id, server.record, server.failureReason ?: ClientFailureReason.RefNotFoundInCache(arenaId, id))
        else
            OptionalRecord.Value(arenaId, id, server.record)
    }

    /**
     * Whether the record of [id] has to be asked from the server: it is missing or outdated.
     */
    fun needResolve(id: String): Boolean {
        // With no server record, only an optimistic change spares a request. An id that is not in
        // the map always needs one.
        val server = records[id]?.server ?: return records[id]?.optimistic == null
        // Actual and Unknown records are used as they are; only Outdated ones are asked again.
        return server is ServerRecord.Outdated
    }

    /**
     * The records from an older version that have to be asked again.
     */
    val outdated: List<Ref<ARecord>>
        get() = records.values.mapNotNull { r -> (r.server as? ServerRecord.Outdated)?.let { Ref(it.record.id, arenaId) } }

    fun putOptimisticRecord(record: OptimisticRecord) {
        val id = record.record.id
        // Keeps the server record under the change. A second change for the same id replaces the
        // first.
        records[id] = Record(record, records[id]?.server)
    }

    fun hasOptimisticUpdates(): Boolean = records.values.any { it.optimistic != null }

    /**
     * Keeps the changed records on disk, when the arena is kept.
     */
    suspend fun persistUpdates(updated: Collection<ResolvedRecord>) {
        val persistence = persistence ?: return
        // Skips the write only when nothing changed and the persistence reports these versions as
        // already stored. A version change alone still writes.
        if (updated.isEmpty() && persistence.isUpToDate(etag, etagFullyLoaded)) return
        persistence.persist(updated, etag, etagFullyLoaded, size)
    }

    override fun toString(): String =
        "etag = ${etag.print()}, etagFullyLoaded = ${etagFullyLoaded.print()}, loadedFully = $loadedFully, size = $size"
}
