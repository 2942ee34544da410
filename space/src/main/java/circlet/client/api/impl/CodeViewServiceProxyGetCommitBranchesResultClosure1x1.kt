/*
 * Converts a JSON reply into a List of BranchInfo by delegating to parse_List_BranchInfo.
 */
package circlet.client.api.impl

import circlet.client.api.BranchInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetCommitBranchesResultClosure1x1 : suspend (JsonElement, CallContext) -> List<BranchInfo> {
    /**
     * The call context is forwarded unchanged, and any parser failure reaches the caller.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): List<BranchInfo> = json.parse_List_BranchInfo(context)
}
