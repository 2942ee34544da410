/*
 * Suspending parser function that turns a raw JSON result and its call context into a Batch of
 * TD_MemberLocation values, using parse_Batch_TD_MemberLocation.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberLocation
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class MemberLocationsProxyMemberLocationsResultClosure1x1() : suspend (JsonElement, CallContext) -> Batch<TD_MemberLocation> {
    override suspend fun invoke(raw: JsonElement, ctx: CallContext): Batch<TD_MemberLocation> =
        raw.parse_Batch_TD_MemberLocation(ctx)
}
