/*
 * Implements IdeService as a client proxy that turns each call's arguments into a JSON object and
 * sends it through the ApiService. Every call is wrapped by the ApiDecorator and first checked
 * against IdeService.Flags.Initial. The connect and connectedIdes methods are streaming: each
 * builds a fresh FluxId and opens a channel under that id, bound to the caller's lifetime. Each
 * then sends the call on the "flux/IdeService" path with a PacketMeta carrying the id, and
 * registers termination handling for it. The respond, sendRequest and setStatePart methods make
 * plain calls on the "IdeService" path, and only sendRequest reads a result.
 */
package circlet.client.api.impl

import circlet.client.api.ide.ConnectedIde
import circlet.client.api.ide.ConnectedIdeIn
import circlet.client.api.ide.IdeRequest
import circlet.client.api.ide.IdeRequestBody
import circlet.client.api.ide.IdeResponse
import circlet.client.api.ide.IdeResponseBody
import circlet.client.api.ide.IdeService
import circlet.client.api.ide.IdeStatePartIn
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.handleTermination
import circlet.platform.client.circlet.platform.client.check
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

@Suppress("MAYBE_UNSUPPORTED","UNCHECKED_CAST","IMPLICIT_CAST_TO_ANY")
internal class IdeServiceProxy(val __service:ApiService, val __decorator:ApiDecorator) : IdeService {
    init {
        // Runs once per proxy instance, registering a version identifier under the service name
        // with the ApiService before any method can be called.
        __service.registerVersion("IdeService", "e6836327d054d4a9e1641eb5464c76a247330839")
    }
    override suspend fun connect(lifetime:LifetimeSource, ide:ConnectedIdeIn):ReceiveChannel<IdeRequest> = __decorator.decorateApiCall<ReceiveChannel<IdeRequest>> {
        check(IdeService.Flags.Initial, __service)
        val __json:JsonObject = JsonObjectWrapper(jsonObjectNode {
            "ide".putValue {
                value {
                    jsonify_ConnectedIdeIn(ide, this, __service.registry)
                }
            }
        })

        // Building the id from nextId() keeps it distinct per call as long as nextId() does not
        // repeat. If nextId() yields 7, the id is "IdeService::connect/7". The same id goes to the
        // channel, the packet and termination handling, so all three refer to one stream.
        val _id: FluxId = FluxId("IdeService::connect/" + __service.nextId())
        // The channel is opened before makeCall, so it already exists under _id when the call goes
        // out.
        val __channel = channel(_id, __service, lifetime, IdeServiceProxyConnectResultChannelClosure1x1(this))
        val _packet: PacketMeta = PacketMeta(null, _id.fluxId)
        __service.makeCall("flux/IdeService", "connect", __json, false, _packet)
        // Termination for the stream is tied to the same lifetime the channel was opened with.
        handleTermination(_id, __service, lifetime)
        __channel
    }

    override suspend fun connectedIdes(lifetime:LifetimeSource):InitializedChannel<List<ConnectedIde>,List<ConnectedIde>> = __decorator.decorateApiCall<InitializedChannel<List<ConnectedIde>,List<ConnectedIde>>> {
        check(IdeService.Flags.Initial, __service)
        val __json:JsonObject = JsonObjectWrapper(jsonObjectNode {
        })

        val _id: FluxId = FluxId("IdeService::connectedIdes/" + __service.nextId())
        val __channel = channel(_id, __service, lifetime, IdeServiceProxyConnectedIdesResultChannelClosure1x1(this))
        val _packet: PacketMeta = PacketMeta(null, _id.fluxId)
        // Unlike connect, this call also parses a non-null initial value from the reply, and that
        // value is returned alongside the channel in an InitializedChannel.
        val __initial = __service.makeCallNotNull("flux/IdeService", "connectedIdes", __json, false, _packet, IdeServiceProxyConnectedIdesResultInitialClosure1x1())
        handleTermination(_id, __service, lifetime)
        InitializedChannel(__channel, __initial)
    }

    override suspend fun respond(connectionId:String, response:IdeResponse):Unit = __decorator.decorateApiCall<Unit> {
        check(IdeService.Flags.Initial, __service)
        val __json:JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("connectionId", connectionId)
            "response".putValue {
                value {
                    jsonify_IdeResponse(response, this, __service.registry)
                }
            }
        })

        // Sends connectionId and the serialized response, then returns Unit without reading any
        // reply.
        __service.makeCall("IdeService", "respond", __json, true)
        Unit
    }

    override suspend fun sendRequest(connectionId:String, request:IdeRequestBody):IdeResponseBody = __decorator.decorateApiCall<IdeResponseBody> {
        check(IdeService.Flags.Initial, __service)
        val __json:JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("connectionId", connectionId)
            "request".putValue {
                value {
                    jsonify_IdeRequestBody(request, this, __service.registry)
                }
            }
        })

        // The parsed reply is the method's result, and makeCallNotNull is used because the
        // IdeResponseBody return type is non-null.
        __service.makeCallNotNull("IdeService", "sendRequest", __json, true, parser = IdeServiceProxySendRequestResultClosure1x1())
    }

    override suspend fun setStatePart(connectionId:String, key:String, value:IdeStatePartIn?):Unit = __decorator.decorateApiCall<Unit> {
        check(IdeService.Flags.Initial, __service)
        val __json:JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("connectionId", connectionId)
            put("key", key)
            // the "value" field is written only when a value is given
            value?.let { part ->
                "value".putValue {
                    // Inside this block the function parameter named value shadows the builder's
                    // member, so this.value is needed to reach the builder's value function rather
                    // than the IdeStatePartIn? parameter.
                    this.value {
                        jsonify_IdeStatePartIn(part, this, __service.registry)
                    }
                }
            }
        })

        __service.makeCall("IdeService", "setStatePart", __json, true)
        Unit
    }

}
