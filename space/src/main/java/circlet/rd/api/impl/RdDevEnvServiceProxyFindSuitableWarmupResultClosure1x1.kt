/*
 * A suspend function object that turns a JSON element and a call context into a WarmupFindResult
 * by passing both unchanged to parse_WarmupFindResult.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.spaceport.WarmupFindResult
import runtime.json.JsonElement

internal class RdDevEnvServiceProxyFindSuitableWarmupResultClosure1x1 : suspend (JsonElement, CallContext) -> WarmupFindResult {
    override suspend fun invoke(json: JsonElement, context: CallContext): WarmupFindResult  {
        return parse_WarmupFindResult(json, context)
    }
}
