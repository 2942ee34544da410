/*
 * Converts JSON into a batch of participant teams on a project by handing it to a shared parser,
 * exposed as a suspending function object.
 */
package circlet.client.api.impl

import circlet.client.api.ParticipantTeamOnProject
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

// Parses the response of getAllParticipantTeams.
internal class ProjectTeamProxyGetAllParticipantTeamsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<ParticipantTeamOnProject> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<ParticipantTeamOnProject> {
        return parse_Batch_ParticipantTeamOnProject(json, context)
    }
}
