/*
 * Builds a list of participant teams from a JSON element, unlike the batch result of
 * getAllParticipantTeams, by passing the element and call context straight to a list parser.
 */
package circlet.client.api.impl

import circlet.client.api.ParticipantTeamOnProject
import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Parses the response of getParticipantsByTeamIds.
internal class ProjectTeamProxyGetParticipantsByTeamIdsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<ParticipantTeamOnProject> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<ParticipantTeamOnProject> {
        return parse_List_ParticipantTeamOnProject(json, context)
    }
}
