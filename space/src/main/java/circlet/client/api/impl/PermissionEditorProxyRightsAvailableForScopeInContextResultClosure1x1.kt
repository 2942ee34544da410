/*
 * Parses a JSON element into a list of right descriptor DTOs.
 */
package circlet.client.api.impl

import circlet.client.api.RightDescriptorDTO
import circlet.platform.api.CallContext

import runtime.json.JsonElement

/**
 * Holds no state; each caller supplies the call context.
 */
internal class PermissionEditorProxyRightsAvailableForScopeInContextResultClosure1x1 : suspend (JsonElement, CallContext) -> List<RightDescriptorDTO> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<RightDescriptorDTO> = parse_List_RightDescriptorDTO(json, context)
}
