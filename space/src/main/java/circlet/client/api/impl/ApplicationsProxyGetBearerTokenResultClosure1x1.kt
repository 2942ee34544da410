/*
 * Reads a call's JSON result as an optional string: the element is taken as a plain value and its
 * string is returned, or null.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class ApplicationsProxyGetBearerTokenResultClosure1x1 : suspend (JsonElement, CallContext) -> String? {
    override suspend fun invoke(json: JsonElement, context: CallContext): String? {
        val jsonValue = json.asValue()
        // The ?. call returns null when asValue() gives no value.
        return jsonValue?.stringValue()
    }
}
