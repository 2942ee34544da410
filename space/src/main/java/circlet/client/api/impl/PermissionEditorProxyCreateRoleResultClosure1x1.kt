/*
 * Parses a JSON element into a role DTO, passing the caller's call context straight through to
 * parse_RoleDTO.
 */
package circlet.client.api.impl

import circlet.client.api.RoleDTO
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal class PermissionEditorProxyCreateRoleResultClosure1x1 : suspend (JsonElement, CallContext) -> RoleDTO {
    override suspend fun invoke(json: JsonElement, context: CallContext): RoleDTO = parse_RoleDTO(json, context)
}
