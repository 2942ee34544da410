/*
 * Maps a JSON element to a batch of project participants; the instance itself is the suspending
 * function and forwards the element and call context to the parser.
 */
package circlet.client.api.impl

import circlet.client.api.ParticipantOnProject
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

// Parses the response of getAllParticipants.
internal class ProjectTeamProxyGetAllParticipantsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<ParticipantOnProject> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<ParticipantOnProject> {
        return parse_Batch_ParticipantOnProject(json, context)
    }
}
