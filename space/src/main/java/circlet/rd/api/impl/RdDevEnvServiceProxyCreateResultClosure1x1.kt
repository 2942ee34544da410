/*
 * A suspend function object that turns a JSON element and a call context into a Ref<Rd_Workspace>
 * by passing both to parse_Ref_Rd_Workspace and returning its result.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.rd.api.Rd_Workspace
import runtime.json.JsonElement

internal class RdDevEnvServiceProxyCreateResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<Rd_Workspace> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<Rd_Workspace>  {
        return parse_Ref_Rd_Workspace(json, context)
    }
}
