/*
 * Turns the JSON result of a call into an RdComputeConnectionIdentifierDTO by delegating to
 * parse_RdComputeConnectionIdentifierDTO with the call context.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.compute.connections.RdComputeConnectionIdentifierDTO
import runtime.json.JsonElement

/**
 * Implements the suspend (JsonElement, CallContext) function type, so an instance can be passed
 * wherever a result parser is expected.
 */
internal class ComputeConnectionsServiceProxyCreateComputeConnectionResultClosure1x1 :
    suspend (JsonElement, CallContext) -> RdComputeConnectionIdentifierDTO {
    override suspend fun invoke(json: JsonElement, context: CallContext): RdComputeConnectionIdentifierDTO =
            json.parse_RdComputeConnectionIdentifierDTO(context)
}
