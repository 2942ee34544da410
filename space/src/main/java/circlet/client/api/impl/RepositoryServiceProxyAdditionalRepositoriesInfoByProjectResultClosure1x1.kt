/*
 * Decodes a JSON element into a list of AdditionalRepositoryInfo, wrapped as a suspending function
 * object.
 */
package circlet.client.api.impl

import circlet.client.api.AdditionalRepositoryInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyAdditionalRepositoriesInfoByProjectResultClosure1x1 : suspend (JsonElement, CallContext) -> List<AdditionalRepositoryInfo> {
    /**
     * Passes the element and the context unchanged to parse_List_AdditionalRepositoryInfo and
     * returns what it builds.
     */
    override suspend fun invoke(json : JsonElement, context : CallContext) : List<AdditionalRepositoryInfo> =
        parse_List_AdditionalRepositoryInfo(json, context)
}
