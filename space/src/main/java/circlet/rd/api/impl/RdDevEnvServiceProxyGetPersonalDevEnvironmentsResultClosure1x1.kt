/*
 * A suspend function object that turns a JSON element and a call context into a Batch of
 * Ref<Rd_Workspace>, through the same parse_Batch_Ref_Rd_Workspace call the in-repo environments
 * closure makes.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.rd.api.Rd_Workspace
import runtime.batch.Batch
import runtime.json.JsonElement

internal class RdDevEnvServiceProxyGetPersonalDevEnvironmentsResultClosure1x1 :
    suspend (JsonElement, CallContext) -> Batch<Ref<Rd_Workspace>> {
    override suspend fun invoke(
        json: JsonElement,
        context: CallContext
    ): Batch<Ref<Rd_Workspace>> {
        return parse_Batch_Ref_Rd_Workspace(json, context)
    }
}
