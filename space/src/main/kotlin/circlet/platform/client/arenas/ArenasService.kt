package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.services.ArenaResponse
import circlet.platform.client.KCircletClient
import circlet.platform.client.arenas.ArenaMetrics
import libraries.coroutines.extra.Lifetime

/**
 * Connects arenas and asks their changes, in batches.
 */
class ArenasService(lifetime: Lifetime, client: KCircletClient, metrics: ArenaMetrics?) {
    /**
     * Connects and update checks are batched apart, each by its own service started on the same
     * lifetime.
     */
    private val connectService = LoadArenaRequestService(ConnectArenas()).also { it.start(lifetime, client, metrics) }
    private val updatesService = LoadArenaRequestService(BatchArenaUpdates()).also { it.start(lifetime, client, metrics) }

    /**
     * Suspends until the connect service answers for this arena.
     */
    suspend fun connect(arenaId: String, etag: String, loadFully: Boolean): ArenaResponse =
        connectService.exec(arenaId, etag, loadFully)

    suspend fun checkUpdates(arenaId: String, etag: String, loadFully: Boolean): ArenaResponse =
        updatesService.exec(arenaId, etag, loadFully)
}
