package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.GitCommitInfo
import circlet.client.api.GitFileChange
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Client-side proxy for CodeViewService: each call serializes its arguments to JSON and
// forwards them to the remote service through the decorator.
class CodeViewServiceProxy(
    private val __decorator: ApiDecorator
) : CodeViewService {
    override suspend fun getCommitChangesHttp(project: ProjectIdentifier, repository: String, commit: String, limit: Int): List<GitFileChange> =
        __decorator.decorateApiCall {
            // The feature-flag check runs before any JSON is built, so a call to a service without
            // GetCommitChanges stops here and sends no request; getCommits has no such check.
            CodeViewService.Flags.GetCommitChanges.check(__service)
            val __method = "getCommitChangesHttp"
            val __serviceName = "CodeViewService"
            val __result: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        // A null project yields an empty value, not a missing key, so the request
                        // always carries a "project" field.
                        project?.let { jsonify_ProjectIdentifier(it, this, __service.registry) }
                    }
                }
                put("repository", repository)
                put("commit", commit)
                put("limit", limit)
            })
            // makeCallNotNull is the non-null variant, so a null result from the remote side is
            // not passed back as a list.
            val __result1 = __service.makeCallNotNull(
                __serviceName,
                __method,
                __result,
                true,
                parser = CodeViewServiceProxyGetCommitChangesHttpResultClosure1x1()
            )
            __result1
        }

    override suspend fun getCommits(project: ProjectKey, repository: String, commits: List<String>): List<GitCommitInfo> =
        __decorator.decorateApiCall {
            // This string must match the server-side method name exactly, since calls are
            // dispatched by name.
            val __method = "getCommits"
            val __serviceName = "CodeViewService"
            val __result: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { jsonify_ProjectKey(it, this, __service.registry) }
                    }
                }
                put("repository", repository)
                "commits".putArray {
                    // Commit ids are pushed in list order, so the request keeps the caller's
                    // ordering; an empty list sends an empty array.
                    commits.forEach { commits1: String ->
                        push(commits1)
                    }
                }
            })
            val __result1 = __service.makeCallNotNull(
                __serviceName,
                __method,
                __result,
                true,
                parser = CodeViewServiceProxyGetCommitsResultClosure1x1()
            )
            __result1
        }
}
