/*
 * Wraps parse_Array_DTO_Role as a suspending two-argument function, so that a JSON result becomes
 * an array of roles.
 */
package circlet.client.api.impl

import circlet.client.api.DTO_Role
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class PermissionLegacyProxyGetProjectPredefinedRolesResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<DTO_Role> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Array<DTO_Role> { return parse_Array_DTO_Role(json, context) }
}
