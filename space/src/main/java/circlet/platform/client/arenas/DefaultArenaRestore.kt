/*
 * Restores an arena's persisted snapshot for a client. It reads the snapshot through
 * ArenaPersistence and compares the stored record count with the records actually read. On a
 * mismatch it clears the store and returns no data. Otherwise it deserializes the records in the
 * background and builds a result with records keyed by id, the etag state and the resolved
 * references. Any other failure, except cancellation, also clears the store.
 */
package circlet.platform.client.arenas

import circlet.platform.api.CallContextImpl
import circlet.platform.api.UserTiming
import circlet.platform.client.ArenaManager
import circlet.platform.client.ArenaPersistence
import circlet.platform.client.KCircletClient
import circlet.platform.client.deserializeInBackground
import circlet.platform.metrics.error
import circlet.platform.metrics.message
import circlet.platform.metrics.name
import kotlin.coroutines.cancellation.CancellationException

internal object DefaultArenaRestore : ArenaRestore {
    override suspend fun restore(arenaId: String, client: KCircletClient): ArenaRestoreResult {
        val arenaPers = ArenaPersistence(
                arenaId = arenaId,
                persistence = client.persistence.arenaPersistence(arenaId)
        )

        // Metrics exist only when the client's arena is an ArenaManager; otherwise the report
        // below is skipped.
        val metrics = (client.arena as? ArenaManager)?.metrics
        try {
            val mark = UserTiming.start("$arenaId:preloadArena")
            val newData = arenaPers.restore()
            val etag = newData.etag
            val fullyLoaded = newData.etagFullyLoaded
            val checksum = newData.checksum
            // A stored record count that disagrees with the actual records means the persisted copy is unusable
            if (checksum != null && checksum != newData.records.size) {
                // For example, a checksum of 10 with 9 records reaches this branch; a null
                // checksum skips the check.
                val meta = "checksum(meta) = $checksum, records.size = ${newData.records.size}, etag = $etag, etag_fully = $fullyLoaded" + platformMeta()
                metrics?.report {
                    name(arenaId)
                    error("invalid_persistence")
                    message("clear arena persistence($meta)")
                }
                log.warn("Restoring $arenaId, invalid persistence state ($meta)")
                arenaPers.clear()
                // Null data and refs mean nothing was restored, but the cleared persistence handle
                // is still returned.
                return ArenaRestoreResult(arenaPers, null, null)
            } else {
                val preloadedTasks = deserializeInBackground(
                        client.lifetime,
                        client.arena,
                        client.registry,
                        newData.records,
                        newData.serializer
                )

                val ctx = CallContextImpl(client.registry, client.arena, preloadedTasks.refs)
                // If two records share an id, associateBy keeps the last one.
                val records = preloadedTasks.records.associateBy { it.record.id }
                val ret = ArenaRestoreResult(
                        arenaPers,
                        ArenaRestoredData(records, etag, fullyLoaded),
                        ctx.refs
                )

                UserTiming.end(mark, records.size.toString())
                return ret
            }
        } catch (th: Throwable) {
            // Cancellation is rethrown so it propagates, rather than being treated as a broken
            // store that gets cleared.
            if (th is CancellationException) throw th
            log.error(th, "Restoring arena failed ($arenaId), dropping the persisted copy.")
            arenaPers.clear()
            return ArenaRestoreResult(arenaPers, null, null)
        }
    }
}
