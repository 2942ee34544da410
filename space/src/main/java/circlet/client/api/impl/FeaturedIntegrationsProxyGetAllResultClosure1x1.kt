/*
 * Decodes the getAll reply into a list of FeaturedIntegration by delegating to
 * parse_List_FeaturedIntegration with the supplied call context.
 */
package circlet.client.api.impl

import circlet.client.api.apps.FeaturedIntegration
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class FeaturedIntegrationsProxyGetAllResultClosure1x1 : suspend (JsonElement, CallContext) -> List<FeaturedIntegration> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<FeaturedIntegration> {
        return parse_List_FeaturedIntegration(json, context)
    }
}
