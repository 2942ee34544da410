/*
 * Parses a JSON result into a list of OverallCommitStatus with the caller's CallContext, matching
 * the channel's initial closure, since both delegate to parse_List_OverallCommitStatus.
 */
package circlet.client.api.impl

import circlet.client.api.OverallCommitStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetOverallCommitStatusesResultClosure1x1() : suspend (JsonElement, CallContext) -> List<OverallCommitStatus> {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): List<OverallCommitStatus> {
        return parse_List_OverallCommitStatus(json, context)
    }
}
