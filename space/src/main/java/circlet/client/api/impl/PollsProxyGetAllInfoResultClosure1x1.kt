/*
 * Parses a JSON result into a list of Ref<TD_MemberProfile> by handing the element and the call
 * context to parse_List_Ref_TD_MemberProfile, which does all the work.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class PollsProxyGetAllInfoResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<TD_MemberProfile>> {
    override suspend fun invoke(__json: JsonElement, __context: CallContext): List<Ref<TD_MemberProfile>> =
            parse_List_Ref_TD_MemberProfile(__json, __context)
}
