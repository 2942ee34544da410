/*
 * Implements a suspend function from a JSON element and call context to a list of
 * PR_ProjectComplete, passing both unchanged to parse_List_PR_ProjectComplete.
 */
package circlet.client.api.impl

import circlet.client.api.PR_ProjectComplete
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ProjectsProxyCompleteProjectsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<PR_ProjectComplete> {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): List<PR_ProjectComplete> {
        return parse_List_PR_ProjectComplete(json, context)
    }
}
