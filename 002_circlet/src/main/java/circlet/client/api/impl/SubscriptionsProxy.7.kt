package circlet.client.api.impl

import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.EventTypeParametersInfoDTO
import circlet.client.api.SubscriptionDTO
import circlet.client.api.Subscriptions
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client proxy for the Subscriptions API; every call builds a JSON payload and is run through the API decorator.
 */
private class SubscriptionsProxy(
    val __service: ApiService,
    private val __decorator: ApiDecorator
) : Subscriptions {
    public override suspend fun subscriptionEventTypes(eventTypesCodes: List<String>): List<EventTypeParametersInfoDTO> {
        return __decorator.decorateApiCall {
            // The response is read as a JSON array, and each element is parsed with the registry
            // passed to the callback.
            __service.makeCallNotNull("Subscriptions", "subscriptionEventTypes", JsonObjectWrapper(jsonObjectNode
            {
                "eventTypesCodes".putArray {
                    // An empty list still sends "eventTypesCodes" as an empty array; codes go in
                    // list order, duplicates included.
                    eventTypesCodes.forEach { push(it) }
                }
            }), true) { json, registry -> json.getArray().map { parse_EventTypeParametersInfoDTO(it, registry) } }
        }
    }

    public override suspend fun updateChannelSubscription(
        id: String,
        name: String?,
        enabled: Boolean?,
        subscription: CustomGenericSubscriptionIn?
    ): SubscriptionDTO {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("Subscriptions", "updateChannelSubscription", JsonObjectWrapper(jsonObjectNode
            {
                put("id", id)
                // A null argument leaves its key out of the payload rather than sending JSON null;
                // enabled and subscription below follow the same rule, while id is always sent.
                if(name != null) {
                    put("name", name)
                }
                if(enabled != null) {
                    put("enabled", enabled)
                }
                // The nested subscription is serialized with the service's registry, not put as a
                // plain value.
                if(subscription != null) {
                    "subscription".putValue { value { jsonify_CustomGenericSubscriptionIn(subscription, this, __service.registry) } }
                }
            }), true) { json, registry -> parse_SubscriptionDTO(json, registry) }
        }
    }

    public override suspend fun updatePersonalCustomSubscription(
        id: String,
        name: String?,
        enabled: Boolean?,
        feed: String?,
        subscription: CustomGenericSubscriptionIn?
    ): SubscriptionDTO {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("Subscriptions", "updatePersonalCustomSubscription", JsonObjectWrapper(jsonObjectNode
            {
                put("id", id)
                if(name != null) {
                    put("name", name)
                }
                if(enabled != null) {
                    put("enabled", enabled)
                }
                // A null feed adds no "feed" key, like the other optional fields here.
                if(feed != null) {
                    put("feed", feed)
                }
                if(subscription != null) {
                    "subscription".putValue { value { jsonify_CustomGenericSubscriptionIn(subscription, this, __service.registry) } }
                }
            }), true) { json, registry -> parse_SubscriptionDTO(json, registry) }
        }
    }
}
