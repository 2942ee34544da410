/*
 * Decodes a JSON call result into an RdK8sConnectionToken through parse_RdK8sConnectionToken,
 * forwarding the call context unchanged.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.compute.connections.RdK8sConnectionToken
import runtime.json.JsonElement

/**
 * Implements the suspend parser function type, so an instance stands in directly as a result
 * decoder.
 */
internal class ComputeConnectionsServiceProxyCreateK8sConnectionTokenResultClosure1x1 :
    suspend (JsonElement, CallContext) -> RdK8sConnectionToken {
    override suspend fun invoke(json: JsonElement, context: CallContext): RdK8sConnectionToken =
            json.parse_RdK8sConnectionToken(context)
}
