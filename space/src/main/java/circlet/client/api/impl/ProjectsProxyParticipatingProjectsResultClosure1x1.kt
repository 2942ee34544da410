/*
 * Decodes a JSON result into a List of PR_Project references, leaving all parsing to
 * parse_List_Ref_PR_Project with the call context.
 */
package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class ProjectsProxyParticipatingProjectsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<PR_Project>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<Ref<PR_Project>> {
        return parse_List_Ref_PR_Project(json, context)
    }
}
