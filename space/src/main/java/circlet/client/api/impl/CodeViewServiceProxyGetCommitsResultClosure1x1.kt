/*
 * Converts a JSON reply into a List of GitCommitInfo by delegating to parse_List_GitCommitInfo.
 */
package circlet.client.api.impl

import circlet.client.api.GitCommitInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetCommitsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<GitCommitInfo> {
    /**
     * The call context is forwarded unchanged, and any parser failure reaches the caller.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): List<GitCommitInfo> = json.parse_List_GitCommitInfo(context)
}
