/*
 * Implements a suspend function type that turns a JsonElement and CallContext into a
 * Ref<TD_MemberProfile> by passing both unchanged to parse_Ref_TD_MemberProfile; it holds no
 * state.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class ProfilesProxyProfileByEmailResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<TD_MemberProfile> {
    override suspend fun invoke(json : JsonElement, context : CallContext) : Ref<TD_MemberProfile>{
        return parse_Ref_TD_MemberProfile(json, context)
    }
}
