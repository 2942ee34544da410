/*
 * Decodes a JSON element into one AdditionalRepositoryInfo, wrapped as a suspending function
 * object.
 */
package circlet.client.api.impl

import circlet.client.api.AdditionalRepositoryInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyAdditionalRepositoryInfoHttpResultClosure1x1 : suspend (JsonElement, CallContext) -> AdditionalRepositoryInfo {
    /**
     * Calls parse_AdditionalRepositoryInfo, the same parser used by the closure without Http in
     * its name.
     */
    override suspend fun invoke(json : JsonElement, context : CallContext) : AdditionalRepositoryInfo =
        parse_AdditionalRepositoryInfo(json, context)
}
