/*
 * A suspend function object that turns a JSON reply into a Batch of MarketplaceAppComment replies.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MarketplaceAppComment
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class MarketplaceAppsProxyGetReviewRepliesResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<MarketplaceAppComment> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<MarketplaceAppComment> {
        // Uses the same parser as the reviews closure, so replies and reviews come back in one
        // comment shape.
        return parse_Batch_MarketplaceAppComment(json, context)
    }
}
