/*
 * Maps a JSON element and call context to a Ref<TD_Membership>, passing both untouched to
 * parse_Ref_TD_Membership.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Membership
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

/**
 * Instances fit anywhere the matching suspend function type is expected.
 */
internal class MembershipsProxyDeleteMembershipRequestResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<TD_Membership> {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): Ref<TD_Membership> {
        return parse_Ref_TD_Membership(json, context)
    }
}
