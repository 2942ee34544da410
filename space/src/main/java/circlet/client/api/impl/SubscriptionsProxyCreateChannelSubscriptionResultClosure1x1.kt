/*
 * Parses a JSON result into a single SubscriptionDTO through a shared parser.
 */
package circlet.client.api.impl

import circlet.client.api.SubscriptionDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SubscriptionsProxyCreateChannelSubscriptionResultClosure1x1: suspend (JsonElement, CallContext) -> SubscriptionDTO {
    /**
     * Returns one object rather than a list.
     */
    suspend override fun invoke(json: JsonElement, context: CallContext): SubscriptionDTO { return parse_SubscriptionDTO(json, context) }
}
