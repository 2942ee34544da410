/*
 * Reads an optional string from a JSON element and returns null when asValue() gives null; the
 * call context fits the signature but is never used.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class SubscriptionsProxySlackConfigResultClosure1x1 : suspend (JsonElement, CallContext) -> String? {
    override suspend fun invoke(json: JsonElement, callContext: CallContext): String? {
        return json.asValue()?.stringValue()
    }
}
