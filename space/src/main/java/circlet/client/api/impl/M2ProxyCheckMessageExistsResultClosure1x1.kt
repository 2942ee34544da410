/*
 * Reads a JSON call result as a single plain boolean value; the call context is accepted to fit
 * the closure type but is not used.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.boolValue

internal class M2ProxyCheckMessageExistsResultClosure1x1 : suspend (JsonElement, CallContext) -> Boolean {
    override suspend fun invoke(json: JsonElement, context: CallContext): Boolean {
        return json.asValue().boolValue()
    }
}
