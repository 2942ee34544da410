/*
 * A suspend function object that turns a JSON reply into MarketplaceAppReviewData by passing the
 * element and call context to parse_MarketplaceAppReviewData.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MarketplaceAppReviewData
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class MarketplaceAppsProxyGetReviewDataResultClosure1x1 : suspend (JsonElement, CallContext) -> MarketplaceAppReviewData {
    override suspend fun invoke(json: JsonElement, context: CallContext): MarketplaceAppReviewData {
        return parse_MarketplaceAppReviewData(json, context)
    }
}
