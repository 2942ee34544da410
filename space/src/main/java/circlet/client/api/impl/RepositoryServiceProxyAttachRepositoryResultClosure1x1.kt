/*
 * Decodes a JSON element into a PR_RepositoryInfo, wrapped as a suspending function object.
 */
package circlet.client.api.impl

import circlet.client.api.PR_RepositoryInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyAttachRepositoryResultClosure1x1 : suspend (JsonElement, CallContext) -> PR_RepositoryInfo {
    /**
     * Delegates to parse_PR_RepositoryInfo, the same parser the create-new-repository closure
     * calls.
     */
    override suspend fun invoke(json : JsonElement, context : CallContext) : PR_RepositoryInfo =
        parse_PR_RepositoryInfo(json, context)
}
