/*
 * Wraps parse_List_Ref_PR_Project as a suspend function object, so callers can pass it to code
 * expecting a (JsonElement, CallContext) parser.
 */
package circlet.rd.api.impl

import circlet.client.api.PR_Project
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

// Parses the JSON result of the projectsWithPersonalWorkspace call
internal class RdPersonalWorkspacesServiceProxyProjectsWithPersonalWorkspaceResultClosure1x1 :
    suspend (JsonElement, CallContext) -> List<Ref<PR_Project>>? {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<Ref<PR_Project>>? {
        // Returns the parser's result unchanged, including any null.
        return parse_List_Ref_PR_Project(json, context)
    }
}
