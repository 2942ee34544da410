/*
 * A suspend function object that turns a JSON reply into a Batch of MarketplaceAppComment reviews
 * by delegating to parse_Batch_MarketplaceAppComment with the same context.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MarketplaceAppComment
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class MarketplaceAppsProxyGetReviewsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<MarketplaceAppComment> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<MarketplaceAppComment> {
        return parse_Batch_MarketplaceAppComment(json, context)
    }
}
