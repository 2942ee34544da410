/*
 * Suspend function object that turns a JSON element into a SubscriptionDTO, passing the call
 * context on to the parser.
 */
package circlet.client.api.impl

import circlet.client.api.SubscriptionDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class WebhooksServiceProxyAddSubscriptionResultClosure1x1 : suspend (JsonElement, CallContext) -> SubscriptionDTO {
    override suspend fun invoke(json: JsonElement, ctx: CallContext): SubscriptionDTO =
        json.parse_SubscriptionDTO(ctx)
}
