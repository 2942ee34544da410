/*
 * Suspend function object that turns a JSON element into a list of SubscriptionDTO, handing the
 * call context to the list parser.
 */
package circlet.client.api.impl

import circlet.client.api.SubscriptionDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class WebhooksServiceProxyGetSubscriptionsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<SubscriptionDTO> {
    override suspend fun invoke(json: JsonElement, ctx: CallContext): List<SubscriptionDTO> =
        json.parse_List_SubscriptionDTO(ctx)
}
