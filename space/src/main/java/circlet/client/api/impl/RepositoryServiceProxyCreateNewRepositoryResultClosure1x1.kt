/*
 * Decodes a JSON element into a PR_RepositoryInfo, wrapped as a suspending function object.
 */
package circlet.client.api.impl

import circlet.client.api.PR_RepositoryInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyCreateNewRepositoryResultClosure1x1 : suspend (JsonElement, CallContext) -> PR_RepositoryInfo {
    /**
     * Uses parse_PR_RepositoryInfo, the same parser the attach-repository closure calls.
     */
    override suspend fun invoke(json : JsonElement, context : CallContext) : PR_RepositoryInfo =
        parse_PR_RepositoryInfo(json, context)
}
