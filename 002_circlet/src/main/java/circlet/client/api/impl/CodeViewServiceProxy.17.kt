package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.GitCommitChange
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryInProject
import circlet.client.api.SideBySideDiff
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client proxy for CodeViewService: each method builds a JSON argument object and sends it through
 * the decorator, keyed by service and method name.
 */
private class CodeViewServiceProxy(
    private val __decorator: ApiDecorator
) : CodeViewService {
    override suspend fun getRecentlyPushedByMeRepositories(
        limit: Int,
        projectIdentifier: ProjectIdentifier?
    ): List<RepositoryInProject> {
        return __decorator.decorateApiCall<List<RepositoryInProject>> {
            // Each call builds a fresh argument tree, so no state is shared between calls.
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()

            val json = JsonBuilderContext(__node, __factory, jsonTreeParser)


            json.put("limit", limit)
            // A null projectIdentifier leaves the key out of the arguments entirely, rather than
            // sending an explicit null.
            if (projectIdentifier != null) {

                // Passing a project filter is gated by this feature flag; the check runs before
                // any network call, and when no project is given the flag is never consulted.
                CodeViewService.Flags.FilterRecentActivities.check(__service)
                json.putContext("projectIdentifier").value {
                    // Always true here because the outer branch already excludes null; the inner
                    // test repeats it.
                    if (projectIdentifier != null) {
                        jsonify_ProjectIdentifier(projectIdentifier, this, __service.registry)
                    }
                }
            }

            val __args = JsonObjectWrapper (__node)
            // makeCallNotNull expects a non-null result, which is why the return type is
            // non-nullable.
            __service.makeCallNotNull<List<RepositoryInProject>>(
                service = "CodeViewService",
                method = "getRecentlyPushedByMeRepositories",
                argsjson = __args,
                needBatchVersions = true,
                resultHandler = CodeViewServiceProxyGetRecentlyPushedByMeRepositoriesResultClosure1x1()
            )
        }
    }

    override suspend fun getSideBySideDiff(
        project: ProjectKey,
        repository: String,
        change: GitCommitChange,
        ignoreWhitespaces: Boolean,
        selectedRevision: List<String>?
    ): SideBySideDiff {
        return __decorator.decorateApiCall<SideBySideDiff> {
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()

            val json = JsonBuilderContext(__node, __factory, jsonTreeParser)


            json.putContext("project").value {
                if (project != null) {
                    jsonify_ProjectKey(project, this, __service.registry)
                }
            }
            json.put("repository", repository)
            json.putContext("change").value {
                if (change != null) {
                    jsonify_GitCommitChange(change, this, __service.registry)
                }
            }
            json.put("ignoreWhitespaces", ignoreWhitespaces)
            // A null list omits "selectedRevision", while an empty list sends an empty array, so
            // the two reach the server as different requests.
            if (selectedRevision != null) {
                val __arrayNode = json.__factory.arrayNode()
                // The array is attached to the argument object before it is filled; items pushed
                // afterwards land in the same node.
                json.__node.set<JsonNode>("selectedRevision", __arrayNode)
                val __array = JsonArrayBuilderContext(__arrayNode, json.__factory, json.__mapper)
                for (__arrayItem in selectedRevision) {
                    __array.push(__arrayItem)
                }
            }

            val __args = JsonObjectWrapper (__node)
            __service.makeCallNotNull<SideBySideDiff>(
                service = "CodeViewService",
                method = "getSideBySideDiff",
                argsjson = __args,
                needBatchVersions = true,
                resultHandler = CodeViewServiceProxyGetSideBySideDiffResultClosure1x1()
            )
        }
    }

    companion object
}
