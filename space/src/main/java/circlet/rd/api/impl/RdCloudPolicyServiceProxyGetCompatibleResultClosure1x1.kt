/*
 * Parses the getCompatible response into a List<RdCloudPolicyDTO> via parse_List_RdCloudPolicyDTO.
 * Unlike the getCloudPolicy parser, it yields a plain list, not a Batch.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.spaceport.RdCloudPolicyDTO
import runtime.json.JsonElement

internal class RdCloudPolicyServiceProxyGetCompatibleResultClosure1x1 : suspend (JsonElement, CallContext) -> List<RdCloudPolicyDTO> {
    override suspend fun invoke(
        json: JsonElement,
        context: CallContext
    ): List<RdCloudPolicyDTO> = parse_List_RdCloudPolicyDTO(json, context)
}
