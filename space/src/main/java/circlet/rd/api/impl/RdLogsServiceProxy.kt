/*
 * Client proxy for the logs service, where each method opens a stream of log pushes and returns it
 * together with the first response. Both methods run inside the decorator in the same order: check
 * the logs-tab flag, build a JSON payload, make a per-call flux id, open a channel under that id,
 * make the initial request carrying the id, then register termination handling. The channel and
 * the initial result are returned together as one InitializedChannel.
 */
package circlet.rd.api.impl

import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import circlet.platform.client.handleTermination
import circlet.rd.api.RdDevEnvLogs
import circlet.rd.api.RdLogsService
import circlet.rd.api.RdWarmupLogs
import circlet.rd.api.RdWarmupStepLogs
import circlet.rd.api.RdWorkspaceService
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class RdLogsServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : RdLogsService {
    init {
        // Registers the service name with a fixed version string on the shared ApiService as soon
        // as the proxy is built.
        __service.registerVersion("RdLogsService", "0ecadb9ce0602fed9e0af3f2d733fbd2a578782c")
    }

    override suspend fun devEnvLogs(
        lifetime: LifetimeSource,
        computeTaskId: String,
        limitPerBatch: Int
    ): InitializedChannel<RdDevEnvLogs, RdDevEnvLogs> = __decorator.decorateApiCall {
        // The flag check runs before any payload, channel or request is made.
        RdWorkspaceService.Flags.LogsTab.check(__service)
        val _payload = JsonObjectWrapper(jsonObjectNode {
            put("computeTaskId", computeTaskId)
            put("limitPerBatch", limitPerBatch)
        })
        // The nextId value keeps this call's flux id apart from other calls on the same service.
        val fluxId = FluxId("RdLogsService::devEnvLogs/${__service.nextId()}")
        // The channel is opened before the initial request is made, and each push is parsed with
        // its own new CallContext.
        val channel = channel(fluxId, __service, lifetime) {
            val context = CallContext(__service)
            ParseResult(parse_RdDevEnvLogs(it.payload, context), context)
        }
        // Setting pushId to the flux id ties this request to the channel opened above.
        val meta = PacketMeta(pushId = fluxId.fluxId)
        val initial = __service.makeCallNotNull<RdDevEnvLogs>("flux/RdLogsService", "devEnvLogs", _payload, false, meta, { json, context ->
            parse_RdDevEnvLogs(json, context)
        })
        // Termination handling uses the same flux id and lifetime as the channel.
        handleTermination(fluxId, __service, lifetime)
        return@decorateApiCall InitializedChannel(channel, initial)
    }

    override suspend fun warmupLogs(
        lifetime: LifetimeSource,
        warmupExecId: String,
        limitPerBatch: Int
    ): InitializedChannel<RdWarmupStepLogs, RdWarmupLogs> = __decorator.decorateApiCall {
        RdWorkspaceService.Flags.LogsTab.check(__service)
        val _payload = JsonObjectWrapper(jsonObjectNode {
            put("warmupExecId", warmupExecId)
            put("limitPerBatch", limitPerBatch)
        })
        val fluxId = FluxId("RdLogsService::warmupLogs/${__service.nextId()}")
        // Follows the devEnvLogs sequence, but pushes are typed RdWarmupStepLogs while the initial
        // result is RdWarmupLogs.
        val channel = channel(fluxId, __service, lifetime, RdLogsServiceProxyWarmupLogsResultChannelClosure1x1(this))
        val meta = PacketMeta(pushId = fluxId.fluxId)
        val initial = __service.makeCallNotNull("flux/RdLogsService", "warmupLogs", _payload, false, meta, RdLogsServiceProxyWarmupLogsResultInitialClosure1x1())
        handleTermination(fluxId, __service, lifetime)
        return@decorateApiCall InitializedChannel(channel, initial)
    }
}
