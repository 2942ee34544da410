/*
 * Turns a JSON element and call context into a Ref<TD_Membership>, forwarding both to
 * parse_Ref_TD_Membership.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Membership
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class MembershipsProxyUpdateMembershipResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<TD_Membership> {
    /**
     * The class holds no state, so one instance can serve any number of calls.
     */
    override suspend operator fun invoke(json: JsonElement, context: CallContext): Ref<TD_Membership> {
        return parse_Ref_TD_Membership(json, context)
    }
}
