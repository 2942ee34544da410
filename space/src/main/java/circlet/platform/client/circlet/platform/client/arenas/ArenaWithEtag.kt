/*
 * Keeps a client arena cache in step with the server by comparing etags: restore seeds it from
 * preloaded data, applyUpdatedRecords merges full or incremental update responses, and
 * applyResolvedRecords merges records fetched on demand. Each path puts records into
 * cache.records, moves cache.etag, etagFullyLoaded, loadedFully and hasAllUpdatesFromEtag forward,
 * and persists what changed. invalidateAndReload handles TooManyUpdates by marking every actual
 * record outdated, jumping to the server etag and reloading the outdated records.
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

internal class ArenaWithEtag(val manager: ArenaManager) : ClientArenaState {
    /**
     * Inititalize sync state
     */
    override fun restore(cache: ClientArenaRecordsCache, preloadedArena: ArenaRestoredData) {
        require(preloadedArena.etag != EtagUnknown)
        cache.etag = preloadedArena.etag
        cache.etagFullyLoaded = preloadedArena.etagFullyLoaded

        // Each preloaded entry becomes a Record with no optimistic part and an Actual server part
        // that keeps its tombstone flag and failure reason.
        cache.records.putAll(preloadedArena.records.mapValues { Record(null, ServerRecord.Actual(it.value.record, it.value.isTombstone, it.value.failureReason)) })
    }

    /**
     * Dispatch GetArenaUpdate result
     */
    override suspend fun applyUpdatedRecords(cache: ClientArenaRecordsCache, update: ArenaUpdateResponse): Collection<ARecord> {
        require(cache.etag != EtagUnknown)

        val updatedRecords: Collection<ResolvedRecord>
        val updateEtags: () -> Unit

        // Branch choice, taking cache etag 5: a full update at 8 replaces everything; a full
        // update at 5 or lower only fills gaps; a partial update at 8 is applied incrementally; a
        // partial update at 5 or lower is ignored.
        if (update.full && cache.etag < update.actualEtag) {
            // full update ahead of the cache: take all records from the server
            updatedRecords = update.records
            updateEtags = {
                cache.etag = update.actualEtag
                cache.etagFullyLoaded = update.actualEtag
                cache.loadedFully = true
            }
        } else if (update.full && cache.etag >= update.actualEtag) {
            // ids of all actual records, which are already located in the cache
            val actualInCache = cache.records.filterValues { it.server is ServerRecord.Actual }.keys
            // filter all already read records
            val actualFromServer = update.records.filter { it.record.id !in actualInCache }
            updatedRecords = actualFromServer

            updateEtags = {
                cache.etagFullyLoaded = cache.etag
                cache.loadedFully = true
            }
        } else if (cache.etag < update.actualEtag) {
            updatedRecords = update.records
            // etagFullyLoaded follows the etag only once a full load has happened, and
            // hasAllUpdatesFromEtag is set only the first time, so it keeps the earliest etag from
            // which incremental updates are known.
            updateEtags = {
                cache.etag = update.actualEtag

                if (cache.loadedFully) {
                    cache.etagFullyLoaded = update.actualEtag
                }

                if (cache.hasAllUpdatesFromEtag == null) {
                    cache.hasAllUpdatesFromEtag = update.actualEtag
                }
            }
        } else {
            // cache is already up to date
            return emptyList()
        }


        // Etag changes wait in the lambda so they run only after the records are in the cache, and
        // persistence follows both.
        putActualRecords(cache, updatedRecords)

        updateEtags()

        cache.persistUpdates(updatedRecords)

        // Returns the cache's combined value for each id when there is one, otherwise the raw
        // server record.
        return updatedRecords.map { cache.records[it.record.id]?.value() ?: it.record }
    }

    /**
     * Dispatch ResolveSomeArenaRecords result
     */
    override suspend fun applyResolvedRecords(cache: ClientArenaRecordsCache, resolved: Collection<ResolvedRecord>): Collection<ARecord> {

        require(cache.etag != EtagUnknown)

        // do not put records, which were resolved by another request

        val currentHasAllUpdatesFromEtag = cache.hasAllUpdatesFromEtag
        // Both values are read once, so every record in the batch is judged against the same
        // state.
        val currentEtag = cache.etag

        // A record is outdated if its etag is older than the cache etag and either no
        // continuous-update point is known, it predates that point, or its id is already cached.
        // With etag 10 and point 7, a new id at 8 is actual and one at 6 is outdated.
        val (actualRecords, outdatedRecords) = resolved.partition {
            !(it.etag < currentEtag &&
                    (currentHasAllUpdatesFromEtag == null || it.etag < currentHasAllUpdatesFromEtag || it.record.id in cache.recordIds))
        }

        val updatedRecords = mutableListOf<ARecord>()

        // Outdated records are stored before actual ones, and the results are returned in that
        // order.
        updatedRecords.addAll(putOutdatedRecords(cache, outdatedRecords))
        updatedRecords.addAll(putActualResolvedRecords(cache, actualRecords))
        return updatedRecords
    }

    /**
     * Dispatch TooManyUpdates result
     */
    override suspend fun invalidateAndReload(cache: ClientArenaRecordsCache, actualEtag: Etag, callback: (() -> Unit)?) {
        if (cache.etag > actualEtag) {
            throw IllegalArgumentException("[${cache.arenaId}]: client etag '${cache.etag}' can not be greater than server etag '${actualEtag}' from TooManyUpdates\n$cache")
        }
        if (cache.loadedFully) {
            throw IllegalArgumentException("[${cache.arenaId}]: loadedFully arena can not get TooManyUpdates")
        }
        // Equal etags mean this reload already happened; the callback still fires so the caller is
        // not left waiting.
        if (cache.etag == actualEtag) {
            // cache can be already invalidated and reloaded, just skip it
            if (log.isInfoEnabled) {
                log.info("Skip already applied update(TooManyUpdates)")
            }
            callback?.invoke()
            return
        }

        val currentEtag = cache.etag

        val records = cache.records
        val actualRecords = cache.records.filterValues { it.server is ServerRecord.Actual }
        for ((key, value) in actualRecords) {
            val server = value.server!!
            // The optimistic part is kept, and the etag from before invalidation is recorded with
            // the outdated server value.
            records[key] = Record(value.optimistic, ServerRecord.Outdated(server.record, server.isTombstone, server.failureReason, currentEtag))
        }

        if (log.isTraceEnabled) {
            log.trace("Reloading ${getOutdated(cache).size} outdated refs in ${cache.arenaId}")
        }

        cache.etag = actualEtag
        // Clearing this makes later resolved records count as outdated until incremental updates
        // set it again.
        cache.hasAllUpdatesFromEtag = null

        reload(manager, cache.arenaId, getOutdated(cache), "invalidateAndReload", callback)
    }

    /**
     * Dispatch result of resolving arenas.
     */
    private suspend fun putActualResolvedRecords(cache: ClientArenaRecordsCache, actual: Collection<ResolvedRecord>): List<ARecord> {
        // Ids already Actual in the cache are skipped, so an on-demand resolve never replaces
        // them; only the remaining records are stored, persisted and returned.
        val filteredResolved = actual.filterNot { cache.records[it.record.id]?.server is ServerRecord.Actual }

        putActualRecords(cache, filteredResolved)

        cache.persistUpdates(filteredResolved)

        return filteredResolved.map { it.record }
    }
}
