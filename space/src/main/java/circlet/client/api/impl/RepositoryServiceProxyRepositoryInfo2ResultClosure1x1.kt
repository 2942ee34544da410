/*
 * A suspending function object that builds a PR_RepositoryInfo from a JSON element and a call
 * context.
 */
package circlet.client.api.impl

import circlet.client.api.PR_RepositoryInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyRepositoryInfo2ResultClosure1x1 : suspend (JsonElement, CallContext) -> PR_RepositoryInfo {
    /**
     * Makes the same call as RepositoryServiceProxyRepositoryInfoResultClosure1x1.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): PR_RepositoryInfo { return parse_PR_RepositoryInfo(json, context) }
}
