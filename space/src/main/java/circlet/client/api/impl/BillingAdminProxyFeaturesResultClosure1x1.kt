/*
 * Wraps parse_TierFeatureLimits as a suspend function object that turns a JSON element and call
 * context into TierFeatureLimits.
 */
package circlet.client.api.impl

import circlet.client.api.TierFeatureLimits
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class BillingAdminProxyFeaturesResultClosure1x1 :
    suspend (JsonElement, CallContext) -> TierFeatureLimits {
    override suspend fun invoke(element: JsonElement, cc: CallContext): TierFeatureLimits =
        parse_TierFeatureLimits(element, cc)
}
