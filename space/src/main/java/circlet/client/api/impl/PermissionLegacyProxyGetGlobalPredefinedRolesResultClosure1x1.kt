/*
 * Converts a JSON result into an array of roles through parse_Array_DTO_Role, adding no checks of
 * its own.
 */
package circlet.client.api.impl

import circlet.client.api.DTO_Role
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class PermissionLegacyProxyGetGlobalPredefinedRolesResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<DTO_Role> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Array<DTO_Role> { return parse_Array_DTO_Role(json, context) }
}
