/*
 * Implements RdLimitsService as a client proxy that opens a push channel of limits info. Inside
 * decorateApiCall it builds an empty request object and allocates a per-call flux id. It then sets
 * up a channel that parses each pushed packet into RdLimitsInfoDTO, makes the initial call tagged
 * with that id, and registers termination handling. The initial value and the channel are returned
 * together as an InitializedChannel.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Packet
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.channel
import circlet.platform.client.handleTermination
import circlet.rd.api.RdLimitsInfoDTO
import circlet.rd.api.RdLimitsService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class RdLimitsServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) :
        RdLimitsService {
    init {
        // Registers this service name with its version string on the shared ApiService once, when
        // the proxy is constructed.
        __service.registerVersion("RdLimitsService", "7316fbdc103f1888377a9f7bb03bfcd46dbc2746")
    }

    override suspend fun getLimitsInfo(lifetime: LifetimeSource):
            InitializedChannel<RdLimitsInfoDTO, RdLimitsInfoDTO> {
        return __decorator.decorateApiCall<InitializedChannel<RdLimitsInfoDTO, RdLimitsInfoDTO>> {
            // Empty JSON object as the request payload
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()!!
            JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val payload: JsonObject = JsonObjectWrapper(rootNode)
            // Each call gets its own id, the method path plus the service's next id, so concurrent
            // subscriptions don't share a push stream.
            val id = FluxId("RdLimitsService::getLimitsInfo/" + __service.nextId())
            val channel =
                    channel(id,
                            __service,
                            lifetime) { packet: Packet ->
                        val context = circlet.platform.api.CallContext(__service)
                        // Each pushed packet gets a fresh CallContext, which is returned alongside
                        // the parsed DTO.
                        ParseResult(packet.payload.parse_RdLimitsInfoDTO(context), context)
                    }
            // Not retried; pushId ties the initial response to the channel's id, and the parser
            // shares the channel's DTO format.
            val initial = __service.makeCallNotNull(
                    service = "flux/RdLimitsService",
                    method = "getLimitsInfo",
                    payload = payload,
                    withRetry = false,
                    meta = PacketMeta(pushId = id.fluxId),
                    parser = {
                        json: JsonElement,
                        context: CallContext ->
                        json.parse_RdLimitsInfoDTO(context)
                    })
            // Termination for this id is bound to the same lifetime that was given to the channel.
            handleTermination(id, __service, lifetime)
            InitializedChannel(channel, initial)
        }
    }
}
