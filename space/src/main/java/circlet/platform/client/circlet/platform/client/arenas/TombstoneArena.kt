/*
 * Defines a client arena that only stores tombstone records. It is never connected, is fully
 * loaded and ready from the start, and is not in use. Its records live in the cache, which the
 * constructor fills from any preloaded data. addResolvedRecords adds only records whose IDs are
 * not already cached and persists those same records. Optimistic updates and loading requests are
 * ignored, since this arena keeps no local edits and has nothing left to load.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.Arena
import circlet.platform.api.isTombstoneArena
import circlet.platform.client.ArenaDebugInfo
import circlet.platform.client.ArenaPersistence
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.ArenaRestoredData
import circlet.platform.client.arenas.ClientArenaRecordsCache
import circlet.platform.client.arenas.EtagUnknown
import circlet.platform.client.arenas.Record
import circlet.platform.client.arenas.ServerRecord
import circlet.platform.client.records
import runtime.reactive.Property
import runtime.reactive.property

/**
 * The constructor fails with IllegalArgumentException if the ID is not accepted by
 * isTombstoneArena, or if preloaded data has a known etag.
 */
class TombstoneArena(
    arenaId: String,
    arenaSchema: Arena<*>?,
    val persistence: ArenaPersistence?,
    preloadedArena: ArenaRestoredData?,
    trace: String?
) : BaseClientArena(trace) {
    override val etag: EtagUnknown
        get() = EtagUnknown
    override val connected: Property<Boolean> = property(false)
    override val loadedFully: Property<Boolean> = property(true)
    override val ready: Property<Boolean> = property(true)
    override val inUse: Property<Boolean> = property(false)

    override val arenaId: String = arenaId
    override val arenaSchema: Arena<*>? = arenaSchema
    override val skipInFullResolve: Boolean = false
    override val cache: ClientArenaRecordsCache = ClientArenaRecordsCache(this.arenaId, persistence)
    /**
     * The subscriptions object is built with null, and snapshot reads its count.
     */
    override val subscriptions: ClientArenaSubscriptions = ClientArenaSubscriptions(null)

    init {
        require(isTombstoneArena(arenaId)) { "Tombstone arena should have ID ended with __TS__: arena ID = '${arenaId}'" }

        if (preloadedArena != null) {
            require(preloadedArena.etag == EtagUnknown) { "Tombstone arena should have unknown etag: etag = ${preloadedArena.etag}" }

            val records = cache.records
            // Each preloaded record becomes an actual server record, keeping its tombstone flag
            // and failure reason, with no local part (the null first argument).
            records.putAll(preloadedArena.records.mapValues {
                Record(
                    null,
                    ServerRecord.Actual(it.value.record, it.value.isTombstone, it.value.failureReason)
                )
            })
        }

    }

    /**
     * Existing entries are never overwritten. For example, with IDs a and b given and a already
     * cached, only b is stored, persisted and returned. With empty input, nothing is persisted and
     * an empty list is returned.
     */
    override suspend fun addResolvedRecords(records: List<ResolvedRecord>): Collection<ARecord> {
        // Duplicate IDs within one call all pass this filter; associateBy then keeps the last one
        // in the cache, while persistUpdates and the result still receive every entry.
        val newRecords = records.filter { !this.cache.recordIds.contains(it.record.id) }
        if (newRecords.isNotEmpty()) {
            cache.records.putAll(newRecords.associateBy(
                { it.record.id },
                { Record(null, ServerRecord.Actual(it.record, it.isTombstone, it.failureReason)) }
            ))
            cache.persistUpdates(newRecords)
        }
        return newRecords.map { it.record }
    }

    override fun applyOptimisticUpdate(records: Iterable<ARecord>) {
    }

    override fun unsafeApplyOptimisticUpdate(records: Iterable<ARecord>) {
    }

    override suspend fun ensureFullyLoaded() {
    }

    override fun snapshot(): ArenaDebugInfo =
        ArenaDebugInfo(
            this.arenaId,
            this.size,
            this.trace,
            this.loadedFully.value,
            sampleRecord = this.records<ARecord>(true).firstOrNull()?.let { it::class.simpleName } ?: "<empty>",
            subscriptionsCount = this.subscriptions.count,
            status = ArenaDebugInfo.ArenaStatus.TOMBSTONE
        )
}
