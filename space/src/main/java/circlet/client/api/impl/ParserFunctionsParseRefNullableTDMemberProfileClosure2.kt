/*
 * Singleton suspend function object whose invoke returns parse_TD_MemberProfile applied to the
 * given JSON element and call context, typed as non-null TD_MemberProfile.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefNullableTDMemberProfileClosure2 : suspend (JsonElement, CallContext) -> TD_MemberProfile {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): TD_MemberProfile = parse_TD_MemberProfile(json, context)
}
