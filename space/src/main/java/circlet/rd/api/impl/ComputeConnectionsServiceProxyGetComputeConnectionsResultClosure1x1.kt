/*
 * Decodes a JSON call result into a Batch of RdComputeConnectionDTO. It does this through
 * parse_Batch_RdComputeConnectionDTO, which reads the whole batch in one step.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.compute.connections.RdComputeConnectionDTO
import runtime.batch.Batch
import runtime.json.JsonElement

/**
 * Implements the suspend parser function type, so an instance can be passed as a result decoder.
 */
internal class ComputeConnectionsServiceProxyGetComputeConnectionsResultClosure1x1 :
    suspend (JsonElement, CallContext) -> Batch<RdComputeConnectionDTO> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<RdComputeConnectionDTO> =
            json.parse_Batch_RdComputeConnectionDTO(context)
}
