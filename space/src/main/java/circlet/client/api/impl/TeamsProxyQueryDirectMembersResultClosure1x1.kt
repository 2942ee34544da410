/*
 * A suspend function object that parses the direct members query's JSON reply into a Batch of
 * member profile references.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

// Parses the response of the direct members query.
internal class TeamsProxyQueryDirectMembersResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<TD_MemberProfile>> {
    /**
     * Uses the member profile batch parser rather than the team one, passing the context through.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<Ref<TD_MemberProfile>> =
        parse_Batch_Ref_TD_MemberProfile(json, context)
}
