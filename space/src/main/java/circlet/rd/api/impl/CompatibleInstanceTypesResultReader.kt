/*
 * Turns a JSON response into a list of RdInstanceTypeDTO by delegating to the generated list
 * parser with the call context.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.spaceport.RdInstanceTypeDTO
import runtime.json.JsonElement

internal class CompatibleInstanceTypesResultReader() {
    suspend operator fun invoke(json: JsonElement, context: CallContext): List<RdInstanceTypeDTO> = json.parse_List_RdInstanceTypeDTO(
        context)
}
