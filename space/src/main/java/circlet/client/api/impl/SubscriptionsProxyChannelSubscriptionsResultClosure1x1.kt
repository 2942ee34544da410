/*
 * Parses a JSON result into a list of SubscriptionDTO through a shared parser.
 */
package circlet.client.api.impl

import circlet.client.api.SubscriptionDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SubscriptionsProxyChannelSubscriptionsResultClosure1x1: suspend (JsonElement, CallContext) -> List<SubscriptionDTO> {
    /**
     * Both arguments go straight to the parser.
     */
    suspend override fun invoke(json: JsonElement, context: CallContext): List<SubscriptionDTO> { return parse_List_SubscriptionDTO(json, context) }
}
