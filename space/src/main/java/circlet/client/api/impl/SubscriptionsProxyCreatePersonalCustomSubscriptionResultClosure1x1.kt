/*
 * Parses a JSON result into one SubscriptionDTO, using the same parser as the channel subscription
 * creation closure.
 */
package circlet.client.api.impl

import circlet.client.api.SubscriptionDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Has no fields, so one instance can serve many calls.
 */
internal class SubscriptionsProxyCreatePersonalCustomSubscriptionResultClosure1x1: suspend (JsonElement, CallContext) -> SubscriptionDTO {
    suspend override fun invoke(json: JsonElement, context: CallContext): SubscriptionDTO { return parse_SubscriptionDTO(json, context) }
}
