/*
 * A suspend function object that parses an RdHotPoolState from a JSON element with
 * parse_RdHotPoolState, using the call context its caller supplies rather than building one.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.RdHotPoolState
import runtime.json.JsonElement

internal class RdDevEnvServiceProxyGetHotPoolStateResultInitialClosure1x1 : suspend (JsonElement, CallContext) -> RdHotPoolState {
    override suspend fun invoke(json: JsonElement, context: CallContext): RdHotPoolState  {
        return parse_RdHotPoolState(json, context)
    }
}
