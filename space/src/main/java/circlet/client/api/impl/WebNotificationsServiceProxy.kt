/*
 * Turns calls on WebNotificationsService into JSON requests sent through an ApiService, each
 * wrapped by the ApiDecorator. The three streaming methods follow one pattern: build a flux id
 * from the service's nextId counter, open a channel keyed by that id, make the initial call
 * carrying the id as pushId, register termination against the lifetime, and return the channel
 * with the initial value. The one-shot read call sends the id and returns nothing.
 */
package circlet.client.api.impl

import circlet.client.api.DTO_WebNotificationEvent
import circlet.client.api.WebNotificationEvent
import circlet.client.api.WebNotificationsService
import circlet.client.api.WebNotificationsServiceFlags
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.handleTermination
import circlet.platform.client.circlet.platform.client.check

import libraries.coroutines.extra.LifetimeSource

import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class WebNotificationsServiceProxy(val `__service`: ApiService, val
        `__decorator`: ApiDecorator) : WebNotificationsService {
    init {
        // Registers the service name with a fixed version string as soon as the proxy is
        // constructed, before any of its calls can run.
        `__service`.registerVersion("WebNotificationsService", "39d37e0d48af858c74243fc307875056788ab0e6")
    }

    override suspend fun awaitReadEvent(lifetime: LifetimeSource, id: String): InitializedChannel<Boolean,
            Boolean> = `__decorator`.decorateApiCall {
        val `__args`: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("id", id)
        })
        // The nextId suffix separates this call's flux id from other calls on the same service, so
        // each subscription is given its own channel.
        val `__callId` = FluxId("WebNotificationsService::awaitReadEvent/${`__service`.nextId()}")
        // The channel is opened before the initial call so no flux packet is missed
        val `__channel` = channel(`__callId`, `__service`, lifetime,
                WebNotificationsServiceProxyAwaitReadEventResultChannelClosure1x1(this@WebNotificationsServiceProxy))
        // The pushId ties server pushes to the channel opened above; the Initial closure decodes
        // the first result, which is then cast to Boolean.
        val `__initial` = `__service`.makeCallNotNull("flux/WebNotificationsService", "awaitReadEvent",
                `__args`, false, PacketMeta(pushId = `__callId`.fluxId),
                WebNotificationsServiceProxyAwaitReadEventResultInitialClosure1x1()) as Boolean
        // Runs only after the initial call returns, so if makeCallNotNull throws, no termination
        // handling is registered for this id.
        handleTermination(`__callId`, `__service`, lifetime)
        InitializedChannel(`__channel`, `__initial`)
    }

    override suspend fun read(id: String) {
        `__decorator`.decorateApiCall {
            val `__args`: JsonObject = JsonObjectWrapper(jsonObjectNode {
                put("id", id)
            })
            // Unlike the flux methods, read goes to the plain service path and opens no channel or
            // lifetime-bound handling.
            `__service`.makeCall("WebNotificationsService", "read", `__args`, true)
        }
    }

    override suspend fun subscribe(lifetime: LifetimeSource): InitializedChannel<List<WebNotificationEvent>,
            List<WebNotificationEvent>> = `__decorator`.decorateApiCall {
        // subscribe takes no arguments, so an empty JSON object is sent.
        val `__args`: JsonObject = JsonObjectWrapper(jsonObjectNode {
        })
        val `__callId` = FluxId("WebNotificationsService::subscribe/${`__service`.nextId()}")
        val `__channel` = channel(`__callId`, `__service`, lifetime,
                WebNotificationsServiceProxySubscribeResultChannelClosure1x1(this@WebNotificationsServiceProxy))
        val `__initial` = `__service`.makeCallNotNull("flux/WebNotificationsService", "subscribe", `__args`,
                false, PacketMeta(pushId = `__callId`.fluxId),
                WebNotificationsServiceProxySubscribeResultInitialClosure1x1()) as List<WebNotificationEvent>
        handleTermination(`__callId`, `__service`, lifetime)
        InitializedChannel(`__channel`, `__initial`)
    }

    override suspend fun subscribeForEvents(lifetime: LifetimeSource): InitializedChannel<List<DTO_WebNotificationEvent>,
            List<DTO_WebNotificationEvent>> = `__decorator`.decorateApiCall {
        // Runs before any flux id is taken or channel opened, so the DtoForEvent flag check
        // precedes all other work in this call.
        check(WebNotificationsServiceFlags.`DtoForEvent`, `__service`)
        val `__args`: JsonObject = JsonObjectWrapper(jsonObjectNode {
        })
        val `__callId` = FluxId("WebNotificationsService::subscribeForEvents/${`__service`.nextId()}")
        val `__channel` = channel(`__callId`, `__service`, lifetime,
                WebNotificationsServiceProxySubscribeForEventsResultChannelClosure1x1(this@WebNotificationsServiceProxy))
        // Same flow as subscribe, but the server method is subscribeForEvents and elements are
        // DTO_WebNotificationEvent.
        val `__initial` = `__service`.makeCallNotNull("flux/WebNotificationsService", "subscribeForEvents",
                `__args`, false, PacketMeta(pushId = `__callId`.fluxId),
                WebNotificationsServiceProxySubscribeForEventsResultInitialClosure1x1()) as
                List<DTO_WebNotificationEvent>
        handleTermination(`__callId`, `__service`, lifetime)
        InitializedChannel(`__channel`, `__initial`)
    }
}
