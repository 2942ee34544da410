/*
 * Produces a plain list of project participants from JSON, not a batch, by forwarding the element
 * and call context to a list parser.
 */
package circlet.client.api.impl

import circlet.client.api.ParticipantOnProject
import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Parses the response of getParticipantsByProfileIds.
internal class ProjectTeamProxyGetParticipantsByProfileIdsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<ParticipantOnProject> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<ParticipantOnProject> {
        return parse_List_ParticipantOnProject(json, context)
    }
}
