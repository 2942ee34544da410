/*
 * Parses the JSON reply of the list call into a list of RdWarmupParameter, and the proxy passes it
 * as the parser for makeCallNotNull.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.spaceport.RdWarmupParameter
import runtime.json.JsonElement

internal class RdWarmupParametersServiceProxyListResultClosure1x1 : suspend (JsonElement, CallContext) -> List<RdWarmupParameter> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<RdWarmupParameter> = parse_List_RdWarmupParameter(json, context)
}
