/*
 * Wraps parse_OutNewDevEnvParameters in a suspend function object that turns a JSON element and
 * call context into OutNewDevEnvParameters.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.spaceport.OutNewDevEnvParameters
import runtime.json.JsonElement

internal class RdDevEnvServiceProxyResolveNewDevEnvParametersResultClosure1x1 : suspend (JsonElement, CallContext) -> OutNewDevEnvParameters {
    override suspend fun invoke(json: JsonElement, context: CallContext): OutNewDevEnvParameters {
        return parse_OutNewDevEnvParameters(json, context)
    }
}
