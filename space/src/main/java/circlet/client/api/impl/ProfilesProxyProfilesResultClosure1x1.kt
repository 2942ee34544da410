/*
 * A stateless suspend function object that yields a Batch of Ref<TD_MemberProfile> by passing its
 * JsonElement and CallContext unchanged to parse_Batch_Ref_TD_MemberProfile and returning that
 * result directly.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class ProfilesProxyProfilesResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<TD_MemberProfile>> {
    override suspend fun invoke(json : JsonElement, context : CallContext) : Batch<Ref<TD_MemberProfile>>{
        return parse_Batch_Ref_TD_MemberProfile(json, context)
    }
}
