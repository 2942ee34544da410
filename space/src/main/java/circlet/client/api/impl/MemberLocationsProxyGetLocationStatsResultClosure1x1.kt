/*
 * Suspending parser function that turns a raw JSON result and its call context into a list of
 * TD_LocationStats, using parse_List_TD_LocationStats.
 */
package circlet.client.api.impl

import circlet.client.api.TD_LocationStats
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class MemberLocationsProxyGetLocationStatsResultClosure1x1() : suspend (JsonElement, CallContext) -> List<TD_LocationStats> {
    override suspend fun invoke(raw: JsonElement, ctx: CallContext): List<TD_LocationStats> =
        raw.parse_List_TD_LocationStats(ctx)
}
