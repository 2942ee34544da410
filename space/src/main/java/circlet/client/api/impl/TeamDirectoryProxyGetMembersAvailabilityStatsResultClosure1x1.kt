/*
 * Implements the suspend function type (JsonElement, CallContext) ->
 * List<TD_TeamMemberAvailabilityStats>, so an instance can be passed as that lambda; invoke
 * returns whatever parse_List_TD_TeamMemberAvailabilityStats produces.
 */
package circlet.client.api.impl

import circlet.client.api.TD_TeamMemberAvailabilityStats
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class TeamDirectoryProxyGetMembersAvailabilityStatsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<TD_TeamMemberAvailabilityStats> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<TD_TeamMemberAvailabilityStats> = parse_List_TD_TeamMemberAvailabilityStats(json, context)
}
