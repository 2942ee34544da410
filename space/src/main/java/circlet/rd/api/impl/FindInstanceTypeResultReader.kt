/*
 * Parses a find-instance-type response into one RdInstanceTypeDetailsDTO through the generated
 * parser, passing the call context along.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.spaceport.RdInstanceTypeDetailsDTO
import runtime.json.JsonElement

internal class FindInstanceTypeResultReader() {
    suspend operator fun invoke(json: JsonElement, context: CallContext): RdInstanceTypeDetailsDTO = json.parse_RdInstanceTypeDetailsDTO(
        context)
}
