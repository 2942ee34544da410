package circlet.client.api.impl

import circlet.client.api.Subscriptions
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Client-side proxy that sends Subscriptions calls to the API service through the API decorator.
public class SubscriptionsProxy internal constructor(override val __service: ApiService, private val __decorator: ApiDecorator) : Subscriptions {
    override suspend fun deletePersonalCustomSubscription(id: String): Unit {
        __decorator.decorateApiCall {
            // The "id" key is the parameter name sent over the wire, so renaming the Kotlin
            // parameter must not change it.
            val _payload = JsonObjectWrapper(jsonObjectNode {
                put("id", id)
            })
            // The service and method strings select the remote call; renaming this function alone
            // does not change what is invoked.
            __service.makeCall("Subscriptions", "deletePersonalCustomSubscription", _payload, true)
        }
    }

    override suspend fun deletePrivateFeed(id: String): Unit {
        __decorator.decorateApiCall {
            val _payload = JsonObjectWrapper(jsonObjectNode {
                put("id", id)
            })
            __service.makeCall("Subscriptions", "deletePrivateFeed", _payload, true)
        }
    }

    override suspend fun deletePrivateFeedFromOnboarding(id: String): Unit {
        __decorator.decorateApiCall {
            val _payload = JsonObjectWrapper(jsonObjectNode {
                put("id", id)
            })
            __service.makeCall("Subscriptions", "deletePrivateFeedFromOnboarding", _payload, true)
        }
    }

    override suspend fun getEventTypeCodeToWebhookClassMap(): List<Pair<String, String>> {
        return __decorator.decorateApiCall {
            // The call takes no arguments, but an empty JSON object is still sent as the payload.
            val _payload = JsonObjectWrapper(jsonObjectNode {})
            // The declared result is a non-null list, and EventTypeCodeMapHandler converts the
            // response into pairs.
            __service.makeCallNotNull("Subscriptions", "getEventTypeCodeToWebhookClassMap", _payload, true) { json, registry ->
                EventTypeCodeMapHandler.deserialize(json, registry)
            }
        }
    }
}
