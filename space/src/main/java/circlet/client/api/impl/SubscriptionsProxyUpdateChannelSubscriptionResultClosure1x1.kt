/*
 * Converts a JSON element into a SubscriptionDTO by passing it and the call context straight to
 * parse_SubscriptionDTO, which does all the work.
 */
package circlet.client.api.impl

import circlet.client.api.SubscriptionDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SubscriptionsProxyUpdateChannelSubscriptionResultClosure1x1 : suspend (JsonElement, CallContext) -> SubscriptionDTO {
    override suspend fun invoke(json: JsonElement, callContext: CallContext): SubscriptionDTO {
        return parse_SubscriptionDTO(json, callContext)
    }
}
