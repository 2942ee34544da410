package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

/**
 * Parses a list whose entries may be null and gives the profiles that were found, in order.
 */
internal class ProfilesProxyFindProfilesResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<TD_MemberProfile>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<Ref<TD_MemberProfile>> {
        return parse_List_RefNullable_TD_MemberProfile(json, context).filterNotNull()
    }
}
