/*
 * Converts a JSON element into a single PrivateFeed by delegating to parse_PrivateFeed, passing
 * along the call context unchanged.
 */
package circlet.client.api.impl

import circlet.client.api.PrivateFeed
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SubscriptionsProxyUpdatePrivateFeedResultClosure1x1 : suspend (JsonElement, CallContext) -> PrivateFeed {
    override suspend fun invoke(json: JsonElement, callContext: CallContext): PrivateFeed {
        return parse_PrivateFeed(json, callContext)
    }
}
