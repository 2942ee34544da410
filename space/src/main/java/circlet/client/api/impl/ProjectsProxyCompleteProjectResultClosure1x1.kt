/*
 * Implements a suspend function from a JSON element and call context to PR_ProjectComplete,
 * producing the value by passing both unchanged to parse_PR_ProjectComplete.
 */
package circlet.client.api.impl

import circlet.client.api.PR_ProjectComplete
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ProjectsProxyCompleteProjectResultClosure1x1 : suspend (JsonElement, CallContext) -> PR_ProjectComplete {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): PR_ProjectComplete {
        return parse_PR_ProjectComplete(json, context)
    }
}
