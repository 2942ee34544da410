/*
 * A suspend function object that turns a JSON reply into a Batch of MarketplaceAppSummary items.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MarketplaceAppSummary
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class MarketplaceAppsProxyGetAppSummaryBatchResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<MarketplaceAppSummary> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<MarketplaceAppSummary> {
        // Parsing both the batch wrapper and its items is left wholly to
        // parse_Batch_MarketplaceAppSummary, with the context passed along unchanged.
        return parse_Batch_MarketplaceAppSummary(json, context)
    }
}
