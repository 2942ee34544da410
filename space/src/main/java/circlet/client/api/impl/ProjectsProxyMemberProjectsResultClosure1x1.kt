/*
 * Decodes a JSON result into an array of ProjectForProfilePage entries, leaving all parsing to
 * parse_Array_ProjectForProfilePage with the call context.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectForProfilePage
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ProjectsProxyMemberProjectsResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<ProjectForProfilePage> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Array<ProjectForProfilePage> {
        return parse_Array_ProjectForProfilePage(json, context)
    }
}
