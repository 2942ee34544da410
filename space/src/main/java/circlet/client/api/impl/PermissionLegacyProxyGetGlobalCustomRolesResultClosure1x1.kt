/*
 * Turns a JSON call result into an array of roles by passing it, with its call context, to
 * parse_Array_DTO_Role.
 */
package circlet.client.api.impl

import circlet.client.api.DTO_Role
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class PermissionLegacyProxyGetGlobalCustomRolesResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<DTO_Role> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Array<DTO_Role> { return parse_Array_DTO_Role(json, context) }
}
