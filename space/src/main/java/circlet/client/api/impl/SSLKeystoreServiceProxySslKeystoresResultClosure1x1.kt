/*
 * Same shape as the info closure, but delegates to parse_List_SSLKeystore, passing the JSON
 * element and call context straight through.
 */
package circlet.client.api.impl

import circlet.client.api.SSLKeystore
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SSLKeystoreServiceProxySslKeystoresResultClosure1x1 : suspend (JsonElement, CallContext) -> List<SSLKeystore> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<SSLKeystore> {
        return parse_List_SSLKeystore(json, context)
    }
}
