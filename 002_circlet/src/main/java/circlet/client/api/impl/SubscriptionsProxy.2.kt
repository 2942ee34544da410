package circlet.client.api.impl

import circlet.client.api.ChatChannel
import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.ProfileIdentifier
import circlet.client.api.SubscriptionDTO
import circlet.client.api.Subscriptions
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Each call packs its arguments into one JSON object keyed by parameter name, sends it as the
 * named Subscriptions method through the decorator, and parses the reply as a SubscriptionDTO.
 */
internal class SubscriptionsProxy(private val __decorator: ApiDecorator) : Subscriptions {
	override suspend fun createChannelSubscription(channel: ChatChannel, name: String, subscription: CustomGenericSubscriptionIn): SubscriptionDTO {
		return __decorator.decorateApiCall {
			val payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
				"channel".putValue {
					value {
						channel?.let { jsonify_ChatChannel(it, this, __service.registry) }
					}
				}
				put("name", name)
				"subscription".putValue {
					value {
						subscription?.let { jsonify_CustomGenericSubscriptionIn(it, this, __service.registry) }
					}
				}
			})
			// The not-null variant matches the non-null SubscriptionDTO return type.
			__service.makeCallNotNull("Subscriptions", "createChannelSubscription", payload, true) { json, registry ->
				parse_SubscriptionDTO(json, registry)
			}
		}
	}
	
	override suspend fun createPersonalCustomSubscription(profile: ProfileIdentifier, name: String, feed: String, subscription: CustomGenericSubscriptionIn): SubscriptionDTO {
		return __decorator.decorateApiCall {
			val payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
				"profile".putValue {
					value {
						profile?.let { jsonify_ProfileIdentifier(it, this, __service.registry) }
					}
				}
				put("name", name)
				put("feed", feed)
				"subscription".putValue {
					value {
						subscription?.let { jsonify_CustomGenericSubscriptionIn(it, this, __service.registry) }
					}
				}
			})
			__service.makeCallNotNull("Subscriptions", "createPersonalCustomSubscription", payload, true) { json, registry ->
				parse_SubscriptionDTO(json, registry)
			}
		}
	}
	
	/**
	 * Read from the decorator on each access, so serializers and calls use its current service.
	 */
	val __service: ApiService
		get() = __decorator.__service
}
