/*
 * Decodes a JSON element into a list of AutomationJob values by handing it and its call context to
 * parse_List_AutomationJob.
 */
package circlet.client.api.impl

import circlet.client.api.automation.AutomationJob
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyGetQualityGateJobsByIdsResultClosure1x1 :
    suspend (JsonElement, CallContext) -> List<AutomationJob> {

    override suspend fun invoke(json: JsonElement, context: CallContext): List<AutomationJob> =
        parse_List_AutomationJob(json, context)
}
