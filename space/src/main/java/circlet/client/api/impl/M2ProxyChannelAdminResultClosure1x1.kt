/*
 * Parses a JSON call result into the principal that the channel-admin call returns, passing the
 * call context along to the parser.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2ProxyChannelAdminResultClosure1x1 : suspend (JsonElement, CallContext) -> CPrincipal {
    override suspend fun invoke(json: JsonElement, context: CallContext): CPrincipal {
        return json.parse_CPrincipal(context)
    }
}
