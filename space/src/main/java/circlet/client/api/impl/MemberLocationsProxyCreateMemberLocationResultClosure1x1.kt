/*
 * Suspending parser function that turns a raw JSON result and its call context into one
 * TD_MemberLocation, using parse_TD_MemberLocation.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberLocation
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class MemberLocationsProxyCreateMemberLocationResultClosure1x1() : suspend (JsonElement, CallContext) -> TD_MemberLocation {
    override suspend fun invoke(raw: JsonElement, ctx: CallContext): TD_MemberLocation =
        raw.parse_TD_MemberLocation(ctx)
}
