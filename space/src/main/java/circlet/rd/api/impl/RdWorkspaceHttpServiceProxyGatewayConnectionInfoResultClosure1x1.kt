/*
 * Turns a JSON reply and its call context into an RdGatewayConnectionInfo by delegating to
 * parse_RdGatewayConnectionInfo.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.RdGatewayConnectionInfo
import runtime.json.JsonElement

internal class RdWorkspaceHttpServiceProxyGatewayConnectionInfoResultClosure1x1 : suspend (JsonElement, CallContext) -> RdGatewayConnectionInfo {
    override suspend fun invoke(json: JsonElement, context: CallContext): RdGatewayConnectionInfo = parse_RdGatewayConnectionInfo(json, context)
}
