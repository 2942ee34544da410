package circlet.client.api.impl

import circlet.client.api.ChatChannel
import circlet.client.api.EventSubjectInfoDTO
import circlet.client.api.SubscriptionDTO
import circlet.client.api.Subscriptions
import circlet.client.api.subscriptions.PersonalSubscriptionTarget
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Implements Subscriptions by sending each call to the service under the name "Subscriptions",
 * with every call wrapped by the decorator.
 */
private class SubscriptionsProxy(val __service: ApiService, val __decorator: ApiDecorator) : Subscriptions {
    init {
        // Runs once for each proxy instance, so the version is registered before any call is made.
        __service.registerVersion("Subscriptions", "ebc4a79a4eb7dd9244c978efe94dc6407f98a8b7")
    }

    override suspend fun allPersonalSubscriptionTargets(): List<PersonalSubscriptionTarget> =
        __decorator.decorateApiCall {
            // The method takes no arguments, but the call still sends an empty JSON object.
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode { })
            __service.makeCallNotNull("Subscriptions", "allPersonalSubscriptionTargets", _payload, true) { json, registry ->
                json.asArray().map { parse_PersonalSubscriptionTarget(it, registry) }
            }
        }

    override suspend fun allSubscriptionSubjects(): List<EventSubjectInfoDTO> = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode { })
        __service.makeCallNotNull("Subscriptions", "allSubscriptionSubjects", _payload, true) { json, registry ->
            json.asArray().map { parse_EventSubjectInfoDTO(it, registry) }
        }
    }

    override suspend fun channelSubscriptions(channel: ChatChannel): List<SubscriptionDTO> =
        __decorator.decorateApiCall {
            // The channel is written under the key "channel" using the service's registry.
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "channel".putValue {
                    value {
                        if (channel != null) jsonify_ChatChannel(channel, this, __service.registry)
                    }
                }
            })
            __service.makeCallNotNull("Subscriptions", "channelSubscriptions", _payload, true) { json, registry ->
                json.asArray().map { parse_SubscriptionDTO(it, registry) }
            }
        }
}
