/*
 * Lets callers use parsing as a suspend function value: it hands the JSON element and call context
 * to parse_GitTextSearchResult and returns its result unchanged.
 */
package circlet.client.api.impl

import circlet.client.api.GitTextSearchResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyTextSearchResultClosure1x1 :
    suspend (JsonElement, CallContext) -> GitTextSearchResult {
    override suspend fun invoke(json: JsonElement, context : CallContext): GitTextSearchResult =
        parse_GitTextSearchResult(json, context)
}
