/*
 * Reads a JSON reply as a single boolean result.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.boolValue

internal class EmojisProxyExistsResultClosure1x1 : suspend (JsonElement, CallContext) -> Boolean {
    override suspend fun invoke(json: JsonElement, context: CallContext): Boolean {
        // The element is read as a plain value and given in boolean form, so the call context goes
        // unused here.
        return boolValue(asValue(json))
    }
}
