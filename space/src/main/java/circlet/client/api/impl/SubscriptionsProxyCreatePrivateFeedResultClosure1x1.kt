/*
 * Parses a JSON result into a PrivateFeed through a shared parser.
 */
package circlet.client.api.impl

import circlet.client.api.PrivateFeed
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SubscriptionsProxyCreatePrivateFeedResultClosure1x1: suspend (JsonElement, CallContext) -> PrivateFeed {
    /**
     * The context goes to the parser unchanged, and nothing else is read here.
     */
    suspend override fun invoke(json: JsonElement, context: CallContext): PrivateFeed { return parse_PrivateFeed(json, context) }
}
