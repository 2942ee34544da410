/*
 * Suspending function object that treats the JSON element as one primitive value and converts it
 * to a Boolean; the call context goes unused.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.boolValue

internal class RdConfigServiceProxyIsJumpServerAvailableResultClosure1x1 : suspend (JsonElement, CallContext) -> Boolean {
    override suspend fun invoke(json: JsonElement, context: CallContext): Boolean =
        json.asValue().boolValue()
}
