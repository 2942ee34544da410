/*
 * A suspend function object that turns a JSON reply into a plain List of MarketplaceAppSummary,
 * not a Batch, through parse_List_MarketplaceAppSummary.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MarketplaceAppSummary
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class MarketplaceAppsProxyGetFeaturedAppsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<MarketplaceAppSummary> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<MarketplaceAppSummary> {
        return parse_List_MarketplaceAppSummary(json, context)
    }
}
