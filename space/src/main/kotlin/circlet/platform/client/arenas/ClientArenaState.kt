package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.client.ArenaManager
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.ArenaRestoredData
import circlet.platform.client.arenas.ClientArenaRecordsCache
import circlet.platform.client.arenas.Etag
import circlet.platform.client.arenas.EtagUnknown
import libraries.coroutines.extra.Lifetime

/**
 * How an arena takes the records it gets: it depends on whether its version is known.
 */
interface ClientArenaState {
    /**
     * Fills cache from data read back from persistence.
     */
    fun restore(cache: ClientArenaRecordsCache, preloadedArena: ArenaRestoredData)

    /**
     * Takes the server's answer to a connect or update request.
     */
    suspend fun applyUpdatedRecords(cache: ClientArenaRecordsCache, update: ArenaUpdateResponse): Collection<ARecord>

    suspend fun applyResolvedRecords(cache: ClientArenaRecordsCache, resolved: Collection<ResolvedRecord>): Collection<ARecord>

    /**
     * The server has more changes than it sends: the records are marked outdated and asked again.
     */
    suspend fun invalidateAndReload(cache: ClientArenaRecordsCache, actualEtag: Etag, callback: (() -> Unit)?)
}

/**
 * An arena with no known version starts in ArenaWithUnknownEtag, the only state that gets the
 * lifetime. Any other etag starts in ArenaWithEtag.
 */
fun getInitialState(etag: Etag, manager: ArenaManager, lifetime: Lifetime): ClientArenaState =
    if (etag == EtagUnknown) ArenaWithUnknownEtag(manager, lifetime) else ArenaWithEtag(manager)
