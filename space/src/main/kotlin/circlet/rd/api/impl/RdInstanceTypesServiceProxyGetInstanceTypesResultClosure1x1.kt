package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.spaceport.RdInstanceTypeDTO
import runtime.batch.Batch
import runtime.json.JsonElement

/**
 * Reads a page of instance types.
 */
internal class RdInstanceTypesServiceProxyGetInstanceTypesResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<RdInstanceTypeDTO> {
    /**
     * The whole response body is parsed as one batch, a page of instance types.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<RdInstanceTypeDTO> = parse_Batch_RdInstanceTypeDTO(json, context)
}
