/*
 * A suspend function object that reads a JSON reply as a single Int count.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.intValue

internal class MarketplaceAppsProxyGetAppTotalCountResultClosure1x1 : suspend (JsonElement, CallContext) -> Int {
    override suspend fun invoke(json: JsonElement, context: CallContext): Int {
        // The element is taken as a primitive value and converted with intValue; the call context
        // is not used here.
        return json.asValue().intValue()
    }
}
