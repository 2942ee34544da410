/*
 * Parses a JSON element into a list of RepositoryInProject, passing the caller's CallContext
 * straight to parse_List_RepositoryInProject without building one of its own.
 */
package circlet.client.api.impl

import circlet.client.api.RepositoryInProject
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetRecentlyPushedByMeRepositoriesResultClosure1x1() : suspend (JsonElement, CallContext) -> List<RepositoryInProject> {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): List<RepositoryInProject> {
        return parse_List_RepositoryInProject(json, context)
    }
}
