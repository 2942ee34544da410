/*
 * Turns a JSON element and call context into PR_RepositoryInfo, as a suspending function object.
 */
package circlet.client.api.impl

import circlet.client.api.PR_RepositoryInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyRepositoryInfoResultClosure1x1 : suspend (JsonElement, CallContext) -> PR_RepositoryInfo {
    /**
     * Hands both arguments to parse_PR_RepositoryInfo and adds no handling of its own.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): PR_RepositoryInfo { return parse_PR_RepositoryInfo(json, context) }
}
