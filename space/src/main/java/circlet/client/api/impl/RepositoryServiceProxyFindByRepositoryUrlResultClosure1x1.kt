/*
 * Decodes a JSON element into a pair of a String and a list of ProjectKey, wrapped as a suspending
 * function object.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyFindByRepositoryUrlResultClosure1x1 : suspend (JsonElement, CallContext) -> Pair<kotlin.String, List<ProjectKey>> {
    /**
     * Delegates to parse_Pair_String_List_ProjectKey with the element and the context.
     */
    override suspend fun invoke(json : JsonElement, context : CallContext) : Pair<kotlin.String, List<ProjectKey>> =
        parse_Pair_String_List_ProjectKey(json, context)
}
