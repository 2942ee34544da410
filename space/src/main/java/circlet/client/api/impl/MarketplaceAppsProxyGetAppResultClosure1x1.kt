/*
 * Implements the suspend function type that turns a JSON reply and its call context into a
 * MarketplaceApp by delegating to parse_MarketplaceApp.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MarketplaceApp
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class MarketplaceAppsProxyGetAppResultClosure1x1 : suspend (JsonElement, CallContext) -> MarketplaceApp {
    override suspend fun invoke(json: JsonElement, context: CallContext): MarketplaceApp {
        return parse_MarketplaceApp(json, context)
    }
}
