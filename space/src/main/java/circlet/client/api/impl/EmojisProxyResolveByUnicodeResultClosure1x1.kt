/*
 * Reads a JSON reply as an optional string.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class EmojisProxyResolveByUnicodeResultClosure1x1 : suspend (JsonElement, CallContext) -> String? {
    override suspend fun invoke(json: JsonElement, context: CallContext): String? {
        // When asValue yields null, null is returned and stringValue is never called; otherwise
        // the value's string form is returned.
        return asValue(json)?.let { stringValue(it) }
    }
}
