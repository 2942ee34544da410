/*
 * A suspend function object that turns the team stats call's JSON reply into a list of
 * TD_TeamStats values.
 */
package circlet.client.api.impl

import circlet.client.api.TD_TeamStats
import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Parses the response of the team stats call.
internal class TeamsProxyGetTeamStatsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<TD_TeamStats> {
    /**
     * These are plain values rather than Ref wrappers, unlike the team replies.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): List<TD_TeamStats> =
        parse_List_TD_TeamStats(json, context)
}
