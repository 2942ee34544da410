/*
 * A singleton suspend function that parses JSON into a TD_MemberProfile by delegating to
 * parse_TD_MemberProfile, passing the CallContext through unchanged.
 */
package circlet.rd.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefTDMemberProfileClosure2 : suspend (JsonElement, CallContext) -> TD_MemberProfile {
    override suspend operator fun invoke(json : JsonElement, context : CallContext) : TD_MemberProfile = parse_TD_MemberProfile(json, context)
}
