/*
 * Decodes a JSON result into a single PR_Project reference by delegating to parse_Ref_PR_Project
 * with the given call context.
 */
package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class ProjectsProxyGetProjectResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<PR_Project> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<PR_Project> {
        return parse_Ref_PR_Project(json, context)
    }
}
