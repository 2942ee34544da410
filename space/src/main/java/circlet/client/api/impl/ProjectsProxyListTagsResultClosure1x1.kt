/*
 * Decodes a JSON result into a List of PR_Tag values by delegating to parse_List_PR_Tag with the
 * call context.
 */
package circlet.client.api.impl

import circlet.client.api.PR_Tag
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ProjectsProxyListTagsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<PR_Tag> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<PR_Tag> {
        return parse_List_PR_Tag(json, context)
    }
}
