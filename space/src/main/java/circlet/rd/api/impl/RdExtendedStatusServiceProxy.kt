/*
 * Opens a subscription to one workspace's state messages. It builds a JSON payload with the
 * workspace id, sets up a channel keyed by a new flux id, and then awaits the initial state.
 * Packets that arrive later on the channel are parsed into the same type. Termination handling is
 * attached last, and the caller receives both the channel and the first value.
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
import circlet.platform.client.handleTermination
import circlet.rd.api.RdExtendedStatusService
import circlet.rd.api.WorkspaceStateWithMessage
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class RdExtendedStatusServiceProxy(public val __service: ApiService, public val __decorator: ApiDecorator) : RdExtendedStatusService {

    init {
        // Registers this service name with a fixed version string each time a proxy is
        // constructed.
        __service.registerVersion("RdExtendedStatusService", "3ea57adf9559150e450d6e605c8ede41b92a4458")
    }

    override suspend fun workspaceStateMessage(lifetime: LifetimeSource, workspaceId: String): InitializedChannel<WorkspaceStateWithMessage, WorkspaceStateWithMessage>  {
        val __r = __decorator.decorateApiCall<InitializedChannel<WorkspaceStateWithMessage, WorkspaceStateWithMessage>> {
            // Fields written through __ctx end up in __root, which is then wrapped as the request
            // payload.
            val __factory = JsonNodeFactory(false)
            val __root: ObjectNode = __factory.objectNode()
            val __ctx = JsonBuilderContext(__root, __factory, jsonTreeParser)

            __ctx.put("workspaceId", workspaceId)
            val __payload: JsonObject = JsonObjectWrapper(__root)

            // The id joins the service and method names with __service.nextId(), so separate calls
            // build distinct ids.
            val fluxId = FluxId("RdExtendedStatusService::workspaceStateMessage/${__service.nextId()}")
            val channel = channel(fluxId, __service, lifetime, { __packet ->
                val  __context = CallContext(__service)
                // Each pushed packet gets its own CallContext, which is parsed and returned
                // together with the value.
                val __parsed = parse_WorkspaceStateWithMessage(__packet.payload, __context)
                ParseResult(__parsed, __context)
            })

            // pushId carries the same flux id as the channel, which links this call to the channel
            // above.
            val __initial: WorkspaceStateWithMessage = __service.makeCallNotNull("flux/RdExtendedStatusService", "workspaceStateMessage", __payload, false, PacketMeta(pushId = fluxId.fluxId), ::parse_WorkspaceStateWithMessage)

            // Runs only after the initial value has been returned.
            handleTermination(fluxId, __service, lifetime)
            InitializedChannel(channel, __initial)
        }
        return __r

    }

}
