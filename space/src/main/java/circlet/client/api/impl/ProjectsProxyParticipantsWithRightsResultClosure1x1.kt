/*
 * Decodes a JSON result into a Batch of PR_ProfileWithParticipation values; the suspend invoke
 * hands the element and call context straight to parse_Batch_PR_ProfileWithParticipation.
 */
package circlet.client.api.impl

import circlet.client.api.PR_ProfileWithParticipation
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class ProjectsProxyParticipantsWithRightsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<PR_ProfileWithParticipation> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<PR_ProfileWithParticipation> {
        return parse_Batch_PR_ProfileWithParticipation(json, context)
    }
}
