/*
 * Parses a JSON element and call context into a Batch of pairs, each linking a
 * Ref<TD_MemberProfile> to a Ref<TD_Membership>.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class MembershipsProxyMembershipRequestsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Pair<Ref<TD_MemberProfile>, Ref<TD_Membership>>> {
    /**
     * All parsing, including the order within each pair, is left to
     * parse_Batch_Pair_Ref_TD_MemberProfile_Ref_TD_Membership.
     */
    override suspend operator fun invoke(json: JsonElement, context: CallContext): Batch<Pair<Ref<TD_MemberProfile>, Ref<TD_Membership>>> {
        return parse_Batch_Pair_Ref_TD_MemberProfile_Ref_TD_Membership(json, context)
    }
}
