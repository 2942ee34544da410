/*
 * Suspend function value that hands a JSON response and its call context to
 * parse_List_SSLKeystoreInfo, returning the parsed list unchanged.
 */
package circlet.client.api.impl

import circlet.client.api.SSLKeystoreInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SSLKeystoreServiceProxySslKeystoresInfoResultClosure1x1 : suspend (JsonElement, CallContext) -> List<SSLKeystoreInfo> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<SSLKeystoreInfo> {
        return parse_List_SSLKeystoreInfo(json, context)
    }
}
