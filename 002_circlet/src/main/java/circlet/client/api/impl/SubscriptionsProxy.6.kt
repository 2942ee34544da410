package circlet.client.api.impl

import circlet.client.api.M2ChannelRecord
import circlet.client.api.PrivateFeed
import circlet.client.api.ProfileIdentifier
import circlet.client.api.Subscriptions
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Each method wraps its request in decorateApiCall and sends it to the "Subscriptions" service,
 * using the method name as the call name.
 */
private class SubscriptionsProxy : Subscriptions {

    private val __decorator: ApiDecorator


    override suspend fun privateFeeds(profile: ProfileIdentifier): List<PrivateFeed> {
        return __decorator.decorateApiCall(suspend {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        if (profile != null) {
                            jsonify_ProfileIdentifier(profile, this, __service.registry)
                        }
                    }
                }
            })
            // The reply is read as a JSON array, one PrivateFeed per element in order; an empty
            // array gives an empty list.
            __service.makeCallNotNull("Subscriptions", "privateFeeds", _payload, true) { __json, __registry ->
                __json.getArray().map { parse_PrivateFeed(it, __registry) }
            }
        })
    }


    override suspend fun requestMissingRightsForChannelSubscription(id: String) {
        __decorator.decorateApiCall(suspend {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                put("id", id)
            })
            // No reply parser is passed, so this call returns nothing.
            __service.makeCall("Subscriptions", "requestMissingRightsForChannelSubscription", _payload, true)
        })
    }


    override suspend fun slackChannels(): List<Ref<M2ChannelRecord>> {
        return __decorator.decorateApiCall(suspend {
            // The SlackSubscription flag check runs before the payload is built, so it precedes
            // the request.
            check(Subscriptions.Flags.SlackSubscription, __service)
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode { })
            __service.makeCallNotNull("Subscriptions", "slackChannels", _payload, true) { __json, __registry ->
                __json.getArray().map { parse_Ref_M2ChannelRecord(it, __registry) }
            }
        })
    }


    override suspend fun slackConfig(): String {
        return __decorator.decorateApiCall(suspend {
            // The SlackOAuth flag check likewise runs before any request is made.
            check(Subscriptions.Flags.SlackOAuth, __service)
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode { })
            __service.makeCall("Subscriptions", "slackConfig", _payload, true) { __json, __registry ->
                __json.asString()
            }
        })
    }

}
