/*
 * Converts a JSON element and call context into a Batch of Ref<TD_Membership> using
 * parse_Batch_Ref_TD_Membership.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Membership
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class MembershipsProxyMembershipsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<TD_Membership>> {
    /**
     * The parser's result is returned as is, and any exception it throws reaches the caller.
     */
    override suspend operator fun invoke(json: JsonElement, context: CallContext): Batch<Ref<TD_Membership>> {
        return parse_Batch_Ref_TD_Membership(json, context)
    }
}
