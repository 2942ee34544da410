package circlet.client.api.impl

import circlet.client.api.PrivateFeed
import circlet.client.api.PrivateFeedColor
import circlet.client.api.ProfileIdentifier
import circlet.client.api.Subscriptions
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.jsonObjectNode

/**
 * Client proxy for the Subscriptions API. Each call builds its request payload
 * and is sent through the decorator.
 */
private class SubscriptionsProxy(private val __decorator: ApiDecorator) : Subscriptions {

    override suspend fun createPrivateFeed(
        profile: ProfileIdentifier,
        name: String,
        icon: String,
        color: PrivateFeedColor
    ): PrivateFeed = __decorator.decorateApiCall {
        // Profile and color go through the registry serializers, while name and icon are written
        // as plain string fields.
        val __request_data = jsonObjectNode {
            "profile".putValue {
                value {
                    if (profile != null) {
                        jsonify_ProfileIdentifier(profile, this, __service.registry)
                    }
                }
            }
            put("name", name)
            put("icon", icon)
            "color".putValue {
                if (color != null) {
                    jsonify_PrivateFeedColor(color, this, __service.registry)
                }
            }
        }
        return@decorateApiCall __service.makeCallNotNull(
            "Subscriptions",
            "createPrivateFeed",
            JsonObjectWrapper(__request_data),
            true
        ) { __returnedValue ->
            deserialize_PrivateFeed(__returnedValue, __service.registry)
        }
    }

    override suspend fun createSlackChannel(slackChannel: String, webhookUrl: String): String =
        __decorator.decorateApiCall {
            // The SlackSubscription flag is checked before the payload is built, so this check
            // runs ahead of the remote call.
            check(Subscriptions.Flags.SlackSubscription, __service)
            val __request_data = jsonObjectNode {
                put("slackChannel", slackChannel)
                put("webhookUrl", webhookUrl)
            }
            // The result must be non-null. A returned node that is neither a JsonObject nor a
            // JsonValue fails with "Unexpected value" instead of being read as a string.
            return@decorateApiCall __service.makeCallNotNull<String>(
                "Subscriptions",
                "createSlackChannel",
                JsonObjectWrapper(__request_data),
                true
            ) { __returnedValue ->
                if ((__returnedValue !is JsonObject) && (__returnedValue !is JsonValue)) error("Unexpected value")
                deserializeString(__returnedValue)
            }
        }

    override suspend fun deleteChannelSubscription(id: String): Unit = __decorator.decorateApiCall {
        val __request_data = jsonObjectNode {
            put("id", id)
        }
        // No deserializer is passed, so any response body is ignored and the call yields Unit.
        return@decorateApiCall __service.makeCall(
            "Subscriptions",
            "deleteChannelSubscription",
            JsonObjectWrapper(__request_data),
            true
        )
    }
}
