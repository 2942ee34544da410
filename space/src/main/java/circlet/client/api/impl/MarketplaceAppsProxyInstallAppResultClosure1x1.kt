/*
 * Suspending parser function that turns a raw JSON result and its call context into a Ref to an
 * ES_App, using parse_Ref_ES_App.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class MarketplaceAppsProxyInstallAppResultClosure1x1() : suspend (JsonElement, CallContext) -> Ref<ES_App> {
    override suspend fun invoke(raw: JsonElement, ctx: CallContext): Ref<ES_App> =
        raw.parse_Ref_ES_App(ctx)
}
