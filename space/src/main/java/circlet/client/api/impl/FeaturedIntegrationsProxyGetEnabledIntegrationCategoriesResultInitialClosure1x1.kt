/*
 * Decodes the initial reply of getEnabledIntegrationCategories into a category list using the
 * caller's context; pushed updates go through the channel closure instead, which creates its own
 * context.
 */
package circlet.client.api.impl

import circlet.client.api.apps.FeaturedIntegrationCategory
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class FeaturedIntegrationsProxyGetEnabledIntegrationCategoriesResultInitialClosure1x1 :
    suspend (JsonElement, CallContext) -> List<FeaturedIntegrationCategory> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<FeaturedIntegrationCategory> {
        return parse_List_FeaturedIntegrationCategory(json, context)
    }
}
