/*
 * Converts a JSON element into a team reference through a suspending function type, so an instance
 * can serve as a plain parser callback.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

// Parses the response of extractTeam.
internal class ProjectTeamProxyExtractTeamResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<TD_Team> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<TD_Team> {
        return parse_Ref_TD_Team(json, context)
    }
}
