/*
 * Implements a suspend function from a JSON element and call context to a list of
 * PR_ProjectMemberAvailabilityStats, producing it by passing both unchanged to
 * parse_List_PR_ProjectMemberAvailabilityStats.
 */
package circlet.client.api.impl

import circlet.client.api.PR_ProjectMemberAvailabilityStats
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ProjectsProxyGetMembersAvailabilityStatsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<PR_ProjectMemberAvailabilityStats> {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): List<PR_ProjectMemberAvailabilityStats> {
        return parse_List_PR_ProjectMemberAvailabilityStats(json, context)
    }
}
