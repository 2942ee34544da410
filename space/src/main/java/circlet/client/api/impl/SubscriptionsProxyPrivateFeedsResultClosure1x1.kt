/*
 * A suspend function object that converts a JSON element into a list of PrivateFeed by delegating
 * to parse_List_PrivateFeed, passing along the call context.
 */
package circlet.client.api.impl

import circlet.client.api.PrivateFeed
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SubscriptionsProxyPrivateFeedsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<PrivateFeed> {
    override suspend fun invoke(json: JsonElement, callContext: CallContext): List<PrivateFeed> {
        return parse_List_PrivateFeed(json, callContext)
    }
}
