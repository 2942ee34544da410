/*
 * Parses a JSON element into a list of RecentlyPushedBranch using the caller's CallContext,
 * through the same parser the channel closure applies to packet payloads.
 */
package circlet.client.api.impl

import circlet.client.api.RecentlyPushedBranch
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetRecentlyPushedBranchesResultInitialClosure1x1() : suspend (JsonElement, CallContext) -> List<RecentlyPushedBranch> {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): List<RecentlyPushedBranch> {
        return parse_List_RecentlyPushedBranch(json, context)
    }
}
