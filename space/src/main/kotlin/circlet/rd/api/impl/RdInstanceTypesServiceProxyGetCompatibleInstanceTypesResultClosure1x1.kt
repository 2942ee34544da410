package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.spaceport.RdInstanceTypeDTO
import runtime.json.JsonElement

/**
 * Reads the instance types compatible with the identified one.
 */
internal class RdInstanceTypesServiceProxyGetCompatibleInstanceTypesResultClosure1x1 : suspend (JsonElement, CallContext) -> List<RdInstanceTypeDTO> {
    /**
     * The whole response body is parsed as the list, with no field around it.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): List<RdInstanceTypeDTO> = parse_List_RdInstanceTypeDTO(json, context)
}
