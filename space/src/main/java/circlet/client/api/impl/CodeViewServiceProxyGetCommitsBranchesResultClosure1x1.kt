/*
 * Converts a JSON reply into a List of CommitBranches by delegating to parse_List_CommitBranches.
 */
package circlet.client.api.impl

import circlet.client.api.CommitBranches
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetCommitsBranchesResultClosure1x1 : suspend (JsonElement, CallContext) -> List<CommitBranches> {
    /**
     * The call context is forwarded unchanged, and any parser failure reaches the caller.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): List<CommitBranches> = json.parse_List_CommitBranches(context)
}
