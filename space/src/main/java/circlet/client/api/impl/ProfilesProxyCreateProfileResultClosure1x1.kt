/*
 * Turns a JSON result into a non-null reference to a TD_MemberProfile by passing the element and
 * call context unchanged to parse_Ref_TD_MemberProfile.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class ProfilesProxyCreateProfileResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<TD_MemberProfile> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<TD_MemberProfile> {
        return parse_Ref_TD_MemberProfile(json, context)
    }
}
