/*
 * A suspend function object that turns a JSON element and a call context into a List of
 * RdPersonalParameterMapping by passing both unchanged to parse_List_RdPersonalParameterMapping
 * and returning its result.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.spaceport.RdPersonalParameterMapping
import runtime.json.JsonElement

internal class RdDevEnvServiceProxyGetLastUsedPersonalParametersResultClosure1x1 :
    suspend (JsonElement, CallContext) -> List<RdPersonalParameterMapping> {
    override suspend fun invoke(
        json: JsonElement,
        context: CallContext
    ): List<RdPersonalParameterMapping> {
        return parse_List_RdPersonalParameterMapping(json, context)
    }
}
