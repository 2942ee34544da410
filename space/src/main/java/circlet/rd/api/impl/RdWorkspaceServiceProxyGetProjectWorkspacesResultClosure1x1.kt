/*
 * Turns the project workspaces reply into a batch of workspace references, so callers get the
 * references together in one batch.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.rd.api.Rd_Workspace
import runtime.batch.Batch
import runtime.json.JsonElement

internal class RdWorkspaceServiceProxyGetProjectWorkspacesResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<Rd_Workspace>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<Ref<Rd_Workspace>> {
        // Each entry in the batch is a reference rather than a full workspace record.
        return parse_Batch_Ref_Rd_Workspace(json, context)
    }
}
