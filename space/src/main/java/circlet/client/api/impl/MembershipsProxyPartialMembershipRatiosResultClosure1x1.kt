/*
 * Turns a JSON element and call context into a List<MembershipRatio> by delegating to
 * parse_List_MembershipRatio.
 */
package circlet.client.api.impl

import circlet.client.api.MembershipRatio
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class MembershipsProxyPartialMembershipRatiosResultClosure1x1 : suspend (JsonElement, CallContext) -> List<MembershipRatio> {
    /**
     * Produces a plain List, not a Batch.
     */
    override suspend operator fun invoke(json: JsonElement, context: CallContext): List<MembershipRatio> {
        return parse_List_MembershipRatio(json, context)
    }
}
