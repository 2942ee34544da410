/*
 * Turns a JSON reply and its call context into an RdWorkspaceWithoutRefs by delegating to
 * parse_RdWorkspaceWithoutRefs.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.RdWorkspaceWithoutRefs
import runtime.json.JsonElement

internal class RdWorkspaceHttpServiceProxyWorkspaceDetailsResultClosure1x1 : suspend (JsonElement, CallContext) -> RdWorkspaceWithoutRefs {
    override suspend fun invoke(json: JsonElement, context: CallContext): RdWorkspaceWithoutRefs = parse_RdWorkspaceWithoutRefs(json, context)
}
