/*
 * Turns a JSON response into PR_RepositoryInfo through parse_PR_RepositoryInfo, passing the call
 * context along with the element.
 */
package circlet.client.api.impl

import circlet.client.api.PR_RepositoryInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyMoveRepositoryResultClosure1x1 : suspend (JsonElement, CallContext) -> PR_RepositoryInfo {
    override suspend fun invoke(json: JsonElement, ctx: CallContext): PR_RepositoryInfo = parse_PR_RepositoryInfo(json, ctx)
}
