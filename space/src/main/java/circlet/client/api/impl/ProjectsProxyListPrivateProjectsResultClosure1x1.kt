/*
 * Decodes a JSON result into an array of PR_PrivateProject values through
 * parse_Array_PR_PrivateProject, passing the call context along.
 */
package circlet.client.api.impl

import circlet.client.api.PR_PrivateProject
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ProjectsProxyListPrivateProjectsResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<PR_PrivateProject> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Array<PR_PrivateProject> {
        return parse_Array_PR_PrivateProject(json, context)
    }
}
