/*
 * Implements a suspend function from a JSON element and call context to Ref<PR_Project>, producing
 * the value by passing both unchanged to parse_Ref_PR_Project.
 */
package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class ProjectsProxyEditProjectResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<PR_Project> {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): Ref<PR_Project> {
        return parse_Ref_PR_Project(json, context)
    }
}
