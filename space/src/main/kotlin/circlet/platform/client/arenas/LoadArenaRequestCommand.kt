package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.client.KCircletClient
import circlet.platform.client.arenas.ArenaMetrics

/**
 * Sends a batch of arena requests to the server and answers each request.
 */
interface LoadArenaRequestCommand {
    /**
     * Every request in the batch needs an answer, or its caller stays suspended.
     */
    suspend fun execute(requests: List<LoadArenaRequestWr>, client: KCircletClient, metrics: ArenaMetrics?)
}
