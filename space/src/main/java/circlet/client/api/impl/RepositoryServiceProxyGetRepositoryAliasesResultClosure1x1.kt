/*
 * Turns the JSON result of a repository-aliases call into a list of strings by delegating to
 * parse_List_String.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyGetRepositoryAliasesResultClosure1x1 : suspend (JsonElement, CallContext) -> List<String> {
    override suspend fun invoke(json: JsonElement, ctx: CallContext): List<String> = parse_List_String(json, ctx)
}
