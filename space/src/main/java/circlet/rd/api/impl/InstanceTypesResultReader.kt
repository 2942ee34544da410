/*
 * Parses an instance-types response into a Batch of RdInstanceTypeDTO, delegating to the generated
 * batch parser with the context.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.spaceport.RdInstanceTypeDTO
import runtime.batch.Batch
import runtime.json.JsonElement

internal class InstanceTypesResultReader() {
    suspend operator fun invoke(json: JsonElement, context: CallContext): Batch<RdInstanceTypeDTO> = json.parse_Batch_RdInstanceTypeDTO(
        context)
}
