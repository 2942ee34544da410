/*
 * Acts as a suspend (JsonElement, CallContext) -> Ref<TD_Role> value whose invoke forwards the
 * JSON element and call context unchanged to parse_Ref_TD_Role.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Role
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class TeamDirectoryProxyCreateRoleResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<TD_Role> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<TD_Role> = parse_Ref_TD_Role(json, context)
}
