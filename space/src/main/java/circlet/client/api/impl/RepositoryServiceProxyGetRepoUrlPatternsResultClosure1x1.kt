/*
 * Decodes a JSON element into a RepositoryUrls value by passing it, with its call context, to
 * parse_RepositoryUrls.
 */
package circlet.client.api.impl

import circlet.client.api.RepositoryUrls
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyGetRepoUrlPatternsResultClosure1x1 :
    suspend (JsonElement, CallContext) -> RepositoryUrls {

    override suspend fun invoke(json: JsonElement, context: CallContext): RepositoryUrls =
        parse_RepositoryUrls(json, context)
}
