/*
 * Suspending function object that turns a JSON element and its call context into a
 * List<RdInstanceType> by delegating to parse_List_RdInstanceType.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.RdInstanceType
import runtime.json.JsonElement

internal class RdConfigServiceProxyGetInstanceTypesResultClosure1x1 : suspend (JsonElement, CallContext) -> List<RdInstanceType> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<RdInstanceType> =
        parse_List_RdInstanceType(json, context)
}
