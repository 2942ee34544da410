/*
 * A suspend function object that turns a JSON reply into HighlightedCommentData by passing the
 * element and call context to parse_HighlightedCommentData.
 */
package circlet.client.api.impl

import circlet.client.api.apps.HighlightedCommentData
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class MarketplaceAppsProxyGetHighlightedCommentDataResultClosure1x1 : suspend (JsonElement, CallContext) -> HighlightedCommentData {
    override suspend fun invoke(json: JsonElement, context: CallContext): HighlightedCommentData {
        return parse_HighlightedCommentData(json, context)
    }
}
