/*
 * Parses a JSON result into a list of SubscriptionDTO, sharing its parser with the channel
 * subscriptions closure.
 */
package circlet.client.api.impl

import circlet.client.api.SubscriptionDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SubscriptionsProxyPersonalCustomSubscriptionsResultClosure1x1: suspend (JsonElement, CallContext) -> List<SubscriptionDTO> {
    /**
     * Both arguments pass straight to that parser.
     */
    suspend override fun invoke(json: JsonElement, context: CallContext): List<SubscriptionDTO> { return parse_List_SubscriptionDTO(json, context) }
}
