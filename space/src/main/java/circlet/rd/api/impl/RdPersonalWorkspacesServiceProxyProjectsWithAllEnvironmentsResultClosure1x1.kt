/*
 * Parses a JSON result into a list of project references using the caller's context, by delegating
 * to parse_List_Ref_PR_Project; the closure holds no state.
 */
package circlet.rd.api.impl

internal class RdPersonalWorkspacesServiceProxyProjectsWithAllEnvironmentsResultClosure1x1() : suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> kotlin.collections.List<circlet.platform.api.Ref<circlet.client.api.PR_Project>> {
    override suspend fun invoke(json: runtime.json.JsonElement, context: circlet.platform.api.CallContext): kotlin.collections.List<circlet.platform.api.Ref<circlet.client.api.PR_Project>> {
        return parse_List_Ref_PR_Project(json, context)
    }
}
