package circlet.platform.api.services

import circlet.platform.api.ARecord
import circlet.platform.api.Ref

/**
 * The service's arenas: connecting to them, their changes, the records of refs.
 */
interface RefService {
    suspend fun batchUpdates(requests: List<LoadArenaRequest>): List<ArenaResponse>

    suspend fun connectArenas(requests: List<LoadArenaRequest>): List<ArenaResponse>

    suspend fun resolveRecords(refs: List<ResolveRefRequest>, skippedArenas: List<String>?): List<ResolveRefsResponse>

    /**
     * Returns the records together with their arenas' current etags and, if any, the refs that
     * failed.
     */
    suspend fun resolveRecordsWithEtags(refs: List<Ref<ARecord>>): ResolvedRecords

    suspend fun updates(arenaId: String, etag: String): ArenaResponse
}
