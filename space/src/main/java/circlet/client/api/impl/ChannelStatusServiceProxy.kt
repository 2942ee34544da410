/*
 * Subscribes to status updates for a list of channels and returns the first update along with a
 * channel for later ones. Inside the decorator's wrapper, it sends the channel ids as JSON, sets
 * up a parsing channel before making the first call, and then handles termination for the
 * lifetime.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelStatusService
import circlet.client.api.ChannelStatusUpdate
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult
import circlet.platform.client.channel
import circlet.platform.client.handleTermination

import libraries.coroutines.extra.LifetimeSource

import runtime.json.JsonObject
import runtime.json.jsonObjectNode

internal class ChannelStatusServiceProxy(val `__service`: ApiService, val `__decorator`: ApiDecorator) :
        ChannelStatusService {
    init {
        this.__service.registerVersion("ChannelStatusService", "6b3442909344d6257b9aedb5323355153b4d7235")
    }

    override suspend fun subscribeForUpdates(lifetime: LifetimeSource, channelIds: List<String>):
            InitializedChannel<ChannelStatusUpdate, ChannelStatusUpdate> = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "channelIds".putArray {
                channelIds.forEach { push(it) }
            }
        }
        // Each subscription gets its own id from nextId(). The same id keys the channel and is
        // sent as the first call's pushId.
        val fluxId = FluxId("ChannelStatusService::subscribeForUpdates/${__service.nextId()}")
        val channel = channel(fluxId, __service, lifetime) { packet ->
            val context = CallContext(__service)
            val r = parse_ChannelStatusUpdate(packet.payload, context)
            ParseResult(r, context)
        }
        // The first call returns the initial update, which is parsed with the same parser used for
        // pushed packets.
        val initial = __service.makeCallNotNull("flux/ChannelStatusService", "subscribeForUpdates",
                _payload, false, PacketMeta(pushId = fluxId.fluxId), { json, context -> parse_ChannelStatusUpdate(json, context) }) as ChannelStatusUpdate

        handleTermination(fluxId, __service, lifetime)
        InitializedChannel<ChannelStatusUpdate, ChannelStatusUpdate>(channel, initial)
    }
}
