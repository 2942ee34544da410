/*
 * Converts a JSON reply into a single BranchInfo by delegating to parse_BranchInfo.
 */
package circlet.client.api.impl

import circlet.client.api.BranchInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetDefaultHeadResultClosure1x1 : suspend (JsonElement, CallContext) -> BranchInfo {
    /**
     * Yields one object rather than a list, unlike the branch-list closures.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): BranchInfo = json.parse_BranchInfo(context)
}
