/*
 * A suspending function object that passes a JSON element and its call context to
 * parse_SubscriptionDTO and returns the SubscriptionDTO that call yields.
 */
package circlet.client.api.impl

import circlet.client.api.SubscriptionDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class WebhooksServiceProxyUpdateSubscriptionResultClosure1x1 : suspend (JsonElement, CallContext) -> SubscriptionDTO {
    override suspend fun invoke(j: JsonElement, context: CallContext): SubscriptionDTO = j.parse_SubscriptionDTO(context)
}
