package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.GitMergedFile
import circlet.client.api.OverallCommitStatus
import circlet.client.api.ProjectKey
import circlet.client.api.SideBySideDiff
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client-side proxy for CodeViewService: each method packs its arguments into a JSON object keyed
 * by parameter name and hands it to the service call through the decorator.
 */
private class CodeViewServiceProxy(private val __decorator: ApiDecorator) : CodeViewService {

    override suspend fun getMergeSideBySideDiff(project: ProjectKey, repository: String, merge: GitMergedFile, ignoreWhitespaces: Boolean): SideBySideDiff? =
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("project") {
                    value {
                        // The parameter type is non-null, so this check always passes and the
                        // project is always serialized.
                        if (project != null) {
                            jsonify_ProjectKey(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
                putValue("merge") {
                    value {
                        if (merge != null) {
                            jsonify_GitMergedFile(merge, this, __service.registry)
                        }
                    }
                }
                put("ignoreWhitespaces", ignoreWhitespaces)
            })
            // makeCall permits a null result, matching the nullable SideBySideDiff return; the
            // result closure parses the response.
            __service.makeCall("CodeViewService", "getMergeSideBySideDiff", _payload, true, parser = CodeViewServiceProxyGetMergeSideBySideDiffResultClosure1x1())
        }

    override suspend fun getOverallCommitStatuses(project: ProjectKey, repository: String, commits: List<String>): List<OverallCommitStatus> =
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            jsonify_ProjectKey(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
                // Commit ids are sent in list order; an empty list still sends an empty "commits"
                // array.
                putArray("commits") {
                    commits.forEach {
                        push(it)
                    }
                }
            })
            // makeCallNotNull is used because the declared return list is non-null, unlike the
            // diff call above.
            __service.makeCallNotNull("CodeViewService", "getOverallCommitStatuses", _payload, true, parser = CodeViewServiceProxyGetOverallCommitStatusesResultClosure1x1())
        }


}
