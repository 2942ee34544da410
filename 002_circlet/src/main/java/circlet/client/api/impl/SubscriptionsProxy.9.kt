package circlet.client.api.impl

import circlet.client.api.PrivateFeed
import circlet.client.api.PrivateFeedColor
import circlet.client.api.Subscriptions
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

private class SubscriptionsProxy(override val __decorator: ApiDecorator) : Subscriptions {
	override suspend fun updatePrivateFeed(id: String, name: String?, icon: String?, color: PrivateFeedColor?, slackWebhook: String?, slackChannel: String?): PrivateFeed {
		return __decorator.decorateApiCall { 
			val factory = JsonNodeFactory(false)
			val __serialized = factory.objectNode()
			val __ctx = JsonBuilderContext(__serialized, factory, jsonTreeParser)
			__ctx.put("id", id)
			// A null optional argument is left out of the payload altogether rather than written
			// as JSON null; only id is always sent.
			if (name != null) {
				__ctx.put("name", name)
			}
			if (icon != null) {
				__ctx.put("icon", icon)
			}
			if (color != null) {
				// The color is written as a nested object under "color", not as a plain string.
				jsonify_PrivateFeedColor(color, __ctx.putContext("color"), __service.registry)
			}
			// Slack fields are only sent once the SlackSubscription flag check passes
			if (slackWebhook != null) {
				check(Subscriptions.Flags.SlackSubscription, __service)
				__ctx.put("slackWebhook", slackWebhook)
			}
			if (slackChannel != null) {
				// The check repeats here so that a slackChannel sent without slackWebhook still
				// requires the flag.
				check(Subscriptions.Flags.SlackSubscription, __service)
				__ctx.put("slackChannel", slackChannel)
			}
			__service.makeCallNotNull("Subscriptions", "updatePrivateFeed", JsonObjectWrapper(__serialized), true) { __response, __registry -> parse_PrivateFeed(__response, __registry) }
		}
	}
	
	override suspend fun updateSlackChannel(channel: String, slackChannel: String, webhookUrl: String) {
		__decorator.decorateApiCall { 
			// The flag is checked before any payload is built, so this call has no path that skips
			// it.
			check(Subscriptions.Flags.SlackSubscription, __service)
			val factory = JsonNodeFactory(false)
			val __serialized = factory.objectNode()
			val __ctx = JsonBuilderContext(__serialized, factory, jsonTreeParser)
			__ctx.put("channel", channel)
			__ctx.put("slackChannel", slackChannel)
			__ctx.put("webhookUrl", webhookUrl)
			__service.makeCall("Subscriptions", "updateSlackChannel", JsonObjectWrapper(__serialized), true)
		}
	}
}
