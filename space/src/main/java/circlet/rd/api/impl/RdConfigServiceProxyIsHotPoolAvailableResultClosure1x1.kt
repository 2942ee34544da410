/*
 * Suspending function object that reads a JSON element as a single primitive value and returns it
 * as a Boolean, ignoring the call context.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.boolValue

internal class RdConfigServiceProxyIsHotPoolAvailableResultClosure1x1 : suspend (JsonElement, CallContext) -> Boolean {
    override suspend fun invoke(json: JsonElement, context: CallContext): Boolean =
        json.asValue().boolValue()
}
