/*
 * Decodes a JSON result into a Batch of PR_ProjectActivity values; invoke can only suspend where
 * parse_Batch_PR_ProjectActivity does, and it passes the call context through.
 */
package circlet.client.api.impl

import circlet.client.api.PR_ProjectActivity
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class ProjectsProxyProjectActivitiesBatchResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<PR_ProjectActivity> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<PR_ProjectActivity> {
        return parse_Batch_PR_ProjectActivity(json, context)
    }
}
