/*
 * Base arena that hands record storage and lookup to a records cache and change notification to a
 * subscriptions object; subclasses supply both, plus the resolve and debug hooks. Resolved records
 * come in through addResolvedRecordsAndNotify. It stores them first and only then fires the
 * records the store reported as updated, so anyone listening on updates or batchUpdates reads a
 * cache that already holds them.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.client.ArenaDebugInfo
import circlet.platform.client.BatchArenaUpdate
import circlet.platform.client.ClientArena
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.UpdateKind
import circlet.platform.client.arenas.ClientArenaRecordsCache
import runtime.reactive.Property
import runtime.reactive.Source

abstract class BaseClientArena(val trace: String?) : ClientArena {
    internal abstract val cache: ClientArenaRecordsCache
    internal abstract val subscriptions: ClientArenaSubscriptions

    abstract fun snapshot(): ArenaDebugInfo

    internal abstract val skipInFullResolve: Boolean

    internal abstract val inUse: Property<Boolean>

    /**
     * Keeps only the refs whose ids the cache reports as needing resolution, in their original
     * order; an empty input gives an empty list.
     */
    internal fun filterRefsForResolve(refs: List<Ref<ARecord>>): List<Ref<ARecord>> {
        return refs.filter { cache.needResolve(it.id) }
    }

    internal abstract suspend fun addResolvedRecords(records: List<ResolvedRecord>): Collection<ARecord>

    /**
     * Store comes before fire: subscribers get only the records that addResolvedRecords returns,
     * tagged REF_RESOLVED unless the caller passes another kind.
     */
    internal suspend fun addResolvedRecordsAndNotify(records: List<ResolvedRecord>, kind: UpdateKind = UpdateKind.REF_RESOLVED) {
        val updatedRecords = addResolvedRecords(records)
        subscriptions.fire(updatedRecords, kind)
    }

    val size: Int
        get() = cache.size

    @Suppress("UNCHECKED_CAST")
    override fun <T : ARecord> allRecords(): Sequence<T> {
        return cache.allRecords() as Sequence<T>
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ARecord> allRecordsList(): List<T> {
        return cache.allRecordsList() as List<T>
    }

    override val updates: Source<ARecord> get() = subscriptions.updates

    override val batchUpdates: Source<BatchArenaUpdate>
        get() = subscriptions.batchUpdates

    @Suppress("UNCHECKED_CAST")
    override fun <T : ARecord> lookupRef(ref: Ref<out T>, acceptUnresolved: Boolean): T? {
        return cache.lookupRef(ref.id, acceptUnresolved) as T?
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ARecord> lookupOptionalRef(ref: Ref<out T>): OptionalRecord<T> {
        return cache.lookupOptionalRef(ref.id) as OptionalRecord<T>
    }
}
