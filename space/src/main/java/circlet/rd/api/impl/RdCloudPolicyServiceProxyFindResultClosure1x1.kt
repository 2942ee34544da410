/*
 * Parses the find response into an RdCloudPolicyDTO with parse_RdCloudPolicyDTO; the proxy creates
 * one instance per call.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.spaceport.RdCloudPolicyDTO
import runtime.json.JsonElement

internal class RdCloudPolicyServiceProxyFindResultClosure1x1 : suspend (JsonElement, CallContext) -> RdCloudPolicyDTO {
    override suspend fun invoke(json: JsonElement, context: CallContext): RdCloudPolicyDTO = parse_RdCloudPolicyDTO(json, context)
}
