/*
 * Parses a JSON element into a list of OverallCommitStatus using the caller's CallContext; unlike
 * the channel closure, it holds no proxy and builds no context.
 */
package circlet.client.api.impl

import circlet.client.api.OverallCommitStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetOverallCommitStatusesChannelResultInitialClosure1x1() : suspend (JsonElement, CallContext) -> List<OverallCommitStatus> {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): List<OverallCommitStatus> {
        return parse_List_OverallCommitStatus(json, context)
    }
}
