/*
 * Decodes a JSON element into a RepositoryFetchStatus, wrapped as a suspending function object.
 */
package circlet.client.api.impl

import circlet.client.api.RepositoryFetchStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyFetchRepositoryStatusResultClosure1x1 : suspend (JsonElement, CallContext) -> RepositoryFetchStatus {
    /**
     * Hands the element and the context to parse_RepositoryFetchStatus and returns its result.
     */
    override suspend fun invoke(json : JsonElement, context : CallContext) : RepositoryFetchStatus =
        parse_RepositoryFetchStatus(json, context)
}
