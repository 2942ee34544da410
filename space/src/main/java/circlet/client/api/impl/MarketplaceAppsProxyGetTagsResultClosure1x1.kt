/*
 * A suspend function object that turns a JSON reply into a Batch of MarketplaceAppTag items by
 * delegating to parse_Batch_MarketplaceAppTag with the same context.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MarketplaceAppTag
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class MarketplaceAppsProxyGetTagsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<MarketplaceAppTag> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<MarketplaceAppTag> {
        return parse_Batch_MarketplaceAppTag(json, context)
    }
}
