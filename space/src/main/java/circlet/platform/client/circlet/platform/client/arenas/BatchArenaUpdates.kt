/*
 * Serves many pending arena update requests with a single batchUpdates call. Each request's
 * waiting continuation is resumed with its own response, or with no updates when the call fails or
 * its arena has no response.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.services.impl.refService
import circlet.platform.client.KCircletClient
import circlet.platform.client.arenas.ArenaMetrics
import circlet.platform.client.arenas.arenaUpdatesDetails
import libraries.priratia.KLoggers
import kotlin.coroutines.resume

internal class BatchArenaUpdates : LoadArenaRequestCommand {
    private val log = KLoggers.logger(BatchArenaUpdates::class)

    override suspend fun execute(requests: List<LoadArenaRequestWr>, client: KCircletClient, metrics: ArenaMetrics?) {
        // A failure of the whole call is reported to metrics with the affected arena ids and
        // logged. It then becomes resumeNoUpdates for every request, so no caller stays suspended.
        val responses = try {
            val service = client.api.refService()
            val response = service.batchUpdates(requests.map { it.request })
            // If two responses share an arena id, associateBy keeps the later one.
            response.associateBy { it.arenaId }
        } catch (t: Throwable) {
            val arenaIds = requests.mapTo(mutableSetOf()) { it.arenaId }
            metrics?.reportError(t) { arenaUpdatesDetails(arenaIds) }

            if (log.isWarnEnabled)
                log.warn(t, "Error while getting updates for arenas: $arenaIds")

            requests.forEach { it.resumeNoUpdates() }
            return
        }

        for (request in requests) {
            val response = responses[request.arenaId]
            if (response != null ) {
                request.cont.resume(response)
            } else {
                if (log.isWarnEnabled)
                    log.warn("No response on getting updates for `${request.request}`")

                request.resumeNoUpdates()
            }
        }
    }
}
