/*
 * Wraps list parsing as a suspend function object, so myParameters can pass it to makeCallNotNull
 * as its parser.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.spaceport.RdPersonalParameter
import runtime.json.JsonElement

internal class RdPersonalParametersServiceProxyMyParametersResultClosure1x1 :
    suspend (JsonElement, CallContext) -> List<RdPersonalParameter> {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): List<RdPersonalParameter> {
        // Passes the same JSON and call context on unchanged.
        return parse_List_RdPersonalParameter(json, context)
    }
}
