/*
 * Parses a JSON element into a list of member profile references via
 * parse_List_Ref_TD_MemberProfile.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.Ref

import runtime.json.JsonElement

/**
 * Stateless, so one instance can serve repeated calls.
 */
internal class PermissionEditorProxyGetRoleMembersResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<TD_MemberProfile>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<Ref<TD_MemberProfile>> = parse_List_Ref_TD_MemberProfile(json, context)
}
