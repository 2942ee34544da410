/*
 * Converts a JSON reply into a List of BranchInfo through parse_List_BranchInfo.
 */
package circlet.client.api.impl

import circlet.client.api.BranchInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Parses the same shape as the commit-branches closure, but as a separate class.
 */
internal class CodeViewServiceProxyGetCommitsCommonBranchesResultClosure1x1 : suspend (JsonElement, CallContext) -> List<BranchInfo> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<BranchInfo> = json.parse_List_BranchInfo(context)
}
