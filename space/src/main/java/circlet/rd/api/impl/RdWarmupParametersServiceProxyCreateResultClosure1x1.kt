/*
 * Parses the JSON reply of the create call into a Ref to an RdWarmupParameter, and the proxy
 * passes it as the parser for makeCallNotNull.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.rd.api.spaceport.RdWarmupParameter
import runtime.json.JsonElement

internal class RdWarmupParametersServiceProxyCreateResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<RdWarmupParameter> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<RdWarmupParameter> = parse_Ref_RdWarmupParameter(json, context)
}
