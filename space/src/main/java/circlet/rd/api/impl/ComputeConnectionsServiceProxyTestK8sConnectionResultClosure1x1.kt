/*
 * Decodes a JSON call result into a List of RdK8sConnectionCheckResultDTO through
 * parse_List_RdK8sConnectionCheckResultDTO, forwarding the call context.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.compute.connections.RdK8sConnectionCheckResultDTO
import runtime.json.JsonElement

/**
 * Implements the suspend parser function type, so an instance can be handed over wherever a result
 * decoder is expected.
 */
internal class ComputeConnectionsServiceProxyTestK8sConnectionResultClosure1x1 :
    suspend (JsonElement, CallContext) -> List<RdK8sConnectionCheckResultDTO> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<RdK8sConnectionCheckResultDTO> =
            json.parse_List_RdK8sConnectionCheckResultDTO(context)
}
