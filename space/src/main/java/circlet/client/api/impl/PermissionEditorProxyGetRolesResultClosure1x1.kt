/*
 * Parses a JSON element into a list of role DTOs, reusing the caller's call context for
 * parse_List_RoleDTO.
 */
package circlet.client.api.impl

import circlet.client.api.RoleDTO
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal class PermissionEditorProxyGetRolesResultClosure1x1 : suspend (JsonElement, CallContext) -> List<RoleDTO> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<RoleDTO> = parse_List_RoleDTO(json, context)
}
