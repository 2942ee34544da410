/*
 * Acts as a suspend (JsonElement, CallContext) -> Ref<TD_Role> value whose invoke hands both
 * arguments to parse_Ref_TD_Role and returns its result.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Role
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class TeamDirectoryProxyGetOrCreateDummyRoleResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<TD_Role> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<TD_Role> = parse_Ref_TD_Role(json, context)
}
