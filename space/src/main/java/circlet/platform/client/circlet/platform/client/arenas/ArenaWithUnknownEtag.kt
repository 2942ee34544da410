/*
 * Keeps a client arena cache whose server etag is not yet known, storing restored and resolved
 * records as unknown server records. The first Connect update clears persistence, sorts those
 * records against the actual etag, sets that etag and moves the request to an ArenaWithEtag state.
 * Outdated records are then reloaded asynchronously on the UI dispatcher, and only a full update
 * is passed on to the new state.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.client.ArenaManager
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.ArenaRestoredData
import circlet.platform.client.arenas.ClientArenaRecordsCache
import circlet.platform.client.arenas.Etag
import circlet.platform.client.arenas.EtagUnknown
import circlet.platform.client.arenas.Record
import circlet.platform.client.arenas.ServerRecord
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.ui

internal class ArenaWithUnknownEtag(val manager: ArenaManager, val lifetime: Lifetime) : ClientArenaState {
    override fun restore(cache: ClientArenaRecordsCache, preloadedArena: ArenaRestoredData) {
        require(cache.etag == EtagUnknown && preloadedArena.etag == EtagUnknown)
        // Restored records get no optimistic value and stay unknown until an etag arrives.
        cache.records.putAll(preloadedArena.records.mapValues { (_, record) -> Record(null, ServerRecord.Unknown(record))  })
    }

    override suspend fun applyUpdatedRecords(cache: ClientArenaRecordsCache, update: ArenaUpdateResponse): Collection<ARecord> {
        require(cache.etag == EtagUnknown && update.request is ArenaUpdateRequest.Connect)

        // Stored data is wiped first, and the records that pass the etag check are written again
        // below.
        cache.persistence?.clear()

        val newState = ArenaWithEtag(manager)

        // Sorting reads the unknown records before the cache etag and the request state change.
        val actualRecords = cache.sortOutUnknown(update.actualEtag)
        cache.etag = update.actualEtag
        update.request.changeState(newState)

        cache.persistUpdates(actualRecords)

        if (cache.outdated.isNotEmpty()) {
            launch(lifetime, ui) { reload(manager, cache.arenaId, cache.outdated, "asyncReloadOutdated", null) }
        }

        if (!update.full) {
            return emptyList()
        }

        // The update is applied again by the new state, now that the cache has an etag.
        return newState.applyUpdatedRecords(cache, update)
    }

    override suspend fun applyResolvedRecords(cache: ClientArenaRecordsCache, resolved: Collection<ResolvedRecord>): Collection<ARecord> {
        require(cache.etag == EtagUnknown)

        val updated = cache.putUnknownRecords(resolved)
        cache.persistUpdates(updated)

        return updated.map { it.record }
    }

    override suspend fun invalidateAndReload(cache: ClientArenaRecordsCache, actualEtag: Etag, callback: (() -> Unit)?): Nothing {
        // A cache in this state has no etag to invalidate against, so this always throws.
        throw IllegalStateException("[${cache.arenaId}]: cache with unknown etag cannot be invalidated")
    }

    private fun ClientArenaRecordsCache.putUnknownRecords(unknown: Collection<ResolvedRecord>): Collection<ResolvedRecord> {
        val actual = unknown.filter { f ->
            val recordId = f.record.id
            val resolvedRecord = (records[recordId]?.let { it.server as? ServerRecord.Unknown })?.resolvedRecord
            // Example: a held unknown record with etag 5 is replaced by an incoming etag 7 and
            // kept over an incoming 5.
            val actual = recordId !in recordIds || resolvedRecord != null && f.etag > resolvedRecord.etag
            return@filter actual
        }
        // Any optimistic value already held for the id is carried over.
        this.records.putAll(actual.associate { it.record.id to Record(records[it.record.id]?.optimistic, ServerRecord.Unknown(it)) })
        return actual
    }

    private fun ClientArenaRecordsCache.sortOutUnknown(actualEtag: Etag): Collection<ResolvedRecord> {
        val resolved = records.values.mapNotNull { (it.server as? ServerRecord.Unknown)?.resolvedRecord }
        // Example: with actual etag 10, a record at 9 is outdated and one at 10 is actual.
        val (outdated, actual) = resolved.partition { it.etag < actualEtag }
        this.putActualRecords(actual)
        this.putOutdatedRecords(outdated)

        return actual
    }
}
