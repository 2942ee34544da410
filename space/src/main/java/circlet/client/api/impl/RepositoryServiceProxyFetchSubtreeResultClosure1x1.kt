/*
 * Decodes a JSON element into a FetchSubtreeResult, wrapped as a suspending function object.
 */
package circlet.client.api.impl

import circlet.client.api.FetchSubtreeResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyFetchSubtreeResultClosure1x1 : suspend (JsonElement, CallContext) -> FetchSubtreeResult {
    /**
     * Hands the element and the context to parse_FetchSubtreeResult and returns its result.
     */
    override suspend fun invoke(json : JsonElement, context : CallContext) : FetchSubtreeResult =
        parse_FetchSubtreeResult(json, context)
}
