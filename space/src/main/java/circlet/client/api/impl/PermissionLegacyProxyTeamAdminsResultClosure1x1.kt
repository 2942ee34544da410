/*
 * Converts a JSON result into a list of member profile references through
 * parse_List_Ref_TD_MemberProfile, passing the call context along.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class PermissionLegacyProxyTeamAdminsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<TD_MemberProfile>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<Ref<TD_MemberProfile>> { return parse_List_Ref_TD_MemberProfile(json, context) }
}
