/*
 * Sends a batch of queued arena load requests to the server in one connectArenas call, then
 * resumes each waiting caller's continuation with its response. Responses are matched to requests
 * by arena id. A request with no matching response gets a NoServerResponse failure, so its caller
 * is not left suspended. Large batches and all failures are reported to the optional metrics with
 * the first ten arena ids and their loadFully flags.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.impl.refService
import circlet.platform.client.KCircletClient
import circlet.platform.client.arenas.ArenaMetrics
import circlet.platform.client.arenas.arenaConnectDetails
import circlet.platform.metrics.message
import libraries.priratia.KLoggers
import runtime.RetryableRpcException
import runtime.RpcException
import kotlin.coroutines.resume

internal class ConnectArenas : LoadArenaRequestCommand {

    private val log = KLoggers.logger(ConnectArenas::class)

    override suspend fun execute(requests: List<LoadArenaRequestWr>, client: KCircletClient, metrics: ArenaMetrics?) {
        // Only batches above 100 requests are reported, and only a ten-entry sample is included to
        // keep the message short.
        if (requests.size > 100) {
            metrics?.report {
                arenaConnectDetails(requests.size, "connectArenas")
                message("first(10): ${requests.take(10).joinToString(",") { "${it.arenaId}=${it.request.loadFully}" }}")
            }
        }
        // associateBy keeps the last response when two responses share an arena id.
        val responses: Map<*, ArenaResponse> = try {
            (client.api.refService()).connectArenas(requests.map { it.request }).associateBy { it.arenaId }
        } catch (t: Throwable) {
            metrics?.reportError(t) {
                arenaConnectDetails(requests.size, "connectArenas")
                message("first(10): ${requests.take(10).joinToString(",") { "${it.arenaId}=${it.request.loadFully}" }}")
            }
            // On an RPC failure every request is resumed with a NoServerResponse failure;
            // other throwables propagate.
            when (t) {
                is RpcException, is RetryableRpcException -> {
                    log.warn(t) { "Error while performing initial arenas load/connect." }
                    requests.forEach { it.cont.resume(ClientFailureReason.NoServerResponse("connect").toResp(it.arenaId)) }
                    return
                }
                else -> throw t
            }
        }


        // Each request must be resumed exactly once; an unresumed caller in exec stays suspended
        // until cancelled, and a second resume would throw.
        requests.forEach { requestWr ->
            val resp = responses[requestWr.arenaId] ?: ClientFailureReason.NoServerResponse("connect").toResp(requestWr.arenaId)
            requestWr.cont.resume(resp)
        }
    }
}
