/*
 * Parses a JSON value into a list of Ref values for TD_MemberProfile, relying on the same list
 * parser and the caller's context without adding steps.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class StarProxyStarredMembersResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<TD_MemberProfile>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<Ref<TD_MemberProfile>> {
        return parse_List_Ref_TD_MemberProfile(json, context)
    }
}
