/*
 * A suspend function object that turns a JSON reply and its call context into an AppPreset through
 * parse_AppPreset.
 */
package circlet.client.api.impl

import circlet.client.api.AppPreset
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class MarketplaceAppsProxyGetInstallDataResultClosure1x1 : suspend (JsonElement, CallContext) -> AppPreset {
    override suspend fun invoke(json: JsonElement, context: CallContext): AppPreset {
        return parse_AppPreset(json, context)
    }
}
