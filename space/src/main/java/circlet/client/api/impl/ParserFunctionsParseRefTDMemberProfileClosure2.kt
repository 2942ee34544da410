/*
 * Gives parse_TD_MemberProfile the form of a shared suspend function object, which passes the JSON
 * element and context through and returns its TD_MemberProfile.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefTDMemberProfileClosure2 : suspend (JsonElement, CallContext) -> TD_MemberProfile {
    override suspend fun invoke(jsonElement: JsonElement, context: CallContext): TD_MemberProfile {
        return parse_TD_MemberProfile(jsonElement, context)
    }
}
