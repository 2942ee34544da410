/*
 * Declares the client-side view of one arena: its identity and optional schema, reactive readiness
 * and connection flags, single and batched update streams, record lookups and local optimistic
 * updates.
 */
package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Arena
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.client.arenas.Etag
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.map

// todo: what is etag?
interface ClientArena {
    val arenaId: String

    // if null, arena is unknown
    val arenaSchema: Arena<*>?

    val etag: Etag

    val ready: Property<Boolean>

    val connected: Property<Boolean>

    val loadedFully: Property<Boolean>

    suspend fun ensureFullyLoaded()

    val updates: Source<ARecord>
    /**
     * batchedUpdatedRecords below is derived from this source by mapping each batch to its
     * records.
     */
    val batchUpdates: Source<BatchArenaUpdate>

    // records of each batch update
    val batchedUpdatedRecords: Source<Iterable<ARecord>>
        get() = batchUpdates.map { it.records }

    fun <T : ARecord> allRecords(): Sequence<T>
    fun <T : ARecord> allRecordsList(): List<T>

    // if record not found, it returns null
    fun <T : ARecord> lookupRef(ref: Ref<out T>, acceptUnresolved: Boolean = false): T?
    fun <T : ARecord> lookupOptionalRef(ref: Ref<out T>): OptionalRecord<T>

    /**
     * The single-record form wraps the record in a one-element list, so implementers only supply
     * the iterable overload.
     */
    fun applyOptimisticUpdate(record: ARecord) = applyOptimisticUpdate(listOf(record))
    fun applyOptimisticUpdate(records: Iterable<ARecord>)

    fun unsafeApplyOptimisticUpdate(records: Iterable<ARecord>)
}
