/*
 * Decodes a JSON element into a list of RepositoryUrls values by delegating, with its call
 * context, to parse_List_RepositoryUrls.
 */
package circlet.client.api.impl

import circlet.client.api.RepositoryUrls
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyGetRepositoryAliasUrlsResultClosure1x1 :
    suspend (JsonElement, CallContext) -> List<RepositoryUrls> {

    override suspend fun invoke(json: JsonElement, context: CallContext): List<RepositoryUrls> =
        parse_List_RepositoryUrls(json, context)
}
