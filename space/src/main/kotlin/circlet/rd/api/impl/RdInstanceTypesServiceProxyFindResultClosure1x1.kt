package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.spaceport.RdInstanceTypeDetailsDTO
import runtime.json.JsonElement

/**
 * Reads the found instance type's details.
 */
internal class RdInstanceTypesServiceProxyFindResultClosure1x1 : suspend (JsonElement, CallContext) -> RdInstanceTypeDetailsDTO {
    /**
     * The whole response body goes to the details parser, with no field around it.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): RdInstanceTypeDetailsDTO = parse_RdInstanceTypeDetailsDTO(json, context)
}
