/*
 * Decodes a JSON call result into an RdComputeConnectionDetailsDTO by calling
 * parse_RdComputeConnectionDetailsDTO with the given call context.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.compute.connections.RdComputeConnectionDetailsDTO
import runtime.json.JsonElement

/**
 * Implements the suspend (JsonElement, CallContext) function type, so an instance works as a
 * result parser.
 */
internal class ComputeConnectionsServiceProxyGetComputeConnectionResultClosure1x1 :
    suspend (JsonElement, CallContext) -> RdComputeConnectionDetailsDTO {
    override suspend fun invoke(json: JsonElement, context: CallContext): RdComputeConnectionDetailsDTO =
            json.parse_RdComputeConnectionDetailsDTO(context)
}
