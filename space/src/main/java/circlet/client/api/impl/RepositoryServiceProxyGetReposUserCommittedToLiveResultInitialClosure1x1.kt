/*
 * Decodes the initial JSON result into a list of strings with parse_List_String, using the call
 * context it is given.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyGetReposUserCommittedToLiveResultInitialClosure1x1 :
    suspend (JsonElement, CallContext) -> List<String> {

    override suspend fun invoke(json: JsonElement, context: CallContext): List<String> =
        parse_List_String(json, context)
}
