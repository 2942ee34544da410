/*
 * Does the same conversion as the channel-subscription converter: it hands the JSON element and
 * call context to parse_SubscriptionDTO and returns that SubscriptionDTO.
 */
package circlet.client.api.impl

import circlet.client.api.SubscriptionDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SubscriptionsProxyUpdatePersonalCustomSubscriptionResultClosure1x1 : suspend (JsonElement, CallContext) -> SubscriptionDTO {
    override suspend fun invoke(json: JsonElement, callContext: CallContext): SubscriptionDTO {
        return parse_SubscriptionDTO(json, callContext)
    }
}
