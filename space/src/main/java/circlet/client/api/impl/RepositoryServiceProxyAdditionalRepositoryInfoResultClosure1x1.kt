/*
 * Decodes a JSON element into one AdditionalRepositoryInfo, wrapped as a suspending function
 * object.
 */
package circlet.client.api.impl

import circlet.client.api.AdditionalRepositoryInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyAdditionalRepositoryInfoResultClosure1x1 : suspend (JsonElement, CallContext) -> AdditionalRepositoryInfo {
    /**
     * Returns whatever parse_AdditionalRepositoryInfo builds from the element and the context.
     */
    override suspend fun invoke(json : JsonElement, context : CallContext) : AdditionalRepositoryInfo =
        parse_AdditionalRepositoryInfo(json, context)
}
