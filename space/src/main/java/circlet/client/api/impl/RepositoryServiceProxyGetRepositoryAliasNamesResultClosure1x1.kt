/*
 * Decodes a JSON element into a list of strings through parse_List_String, forwarding the call
 * context unchanged.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyGetRepositoryAliasNamesResultClosure1x1 :
    suspend (JsonElement, CallContext) -> List<String> {

    override suspend fun invoke(json: JsonElement, context: CallContext): List<String> =
        parse_List_String(json, context)
}
