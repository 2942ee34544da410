/*
 * Parses the getCloudPolicy response into a Batch<RdCloudPolicyDTO> by delegating to
 * parse_Batch_RdCloudPolicyDTO with the same CallContext; the proxy passes a new instance on each
 * call.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.spaceport.RdCloudPolicyDTO
import runtime.batch.Batch
import runtime.json.JsonElement

internal class RdCloudPolicyServiceProxyGetCloudPolicyResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<RdCloudPolicyDTO> {
    override suspend fun invoke(
        json: JsonElement,
        context: CallContext
    ): Batch<RdCloudPolicyDTO> = parse_Batch_RdCloudPolicyDTO(json, context)
}
