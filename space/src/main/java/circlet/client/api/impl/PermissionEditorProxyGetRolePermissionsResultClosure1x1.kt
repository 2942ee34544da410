/*
 * Parses a JSON element into a list of right DTOs, forwarding the caller's call context unchanged
 * to parse_List_RightDTO.
 */
package circlet.client.api.impl

import circlet.client.api.RightDTO
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal class PermissionEditorProxyGetRolePermissionsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<RightDTO> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<RightDTO> = parse_List_RightDTO(json, context)
}
