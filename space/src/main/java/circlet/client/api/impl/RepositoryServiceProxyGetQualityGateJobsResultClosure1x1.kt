/*
 * Decodes a JSON element into a list of AutomationJob values through parse_List_AutomationJob; the
 * body is the same as the by-ids closure's.
 */
package circlet.client.api.impl

import circlet.client.api.automation.AutomationJob
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyGetQualityGateJobsResultClosure1x1 :
    suspend (JsonElement, CallContext) -> List<AutomationJob> {

    override suspend fun invoke(json: JsonElement, context: CallContext): List<AutomationJob> =
        parse_List_AutomationJob(json, context)
}
