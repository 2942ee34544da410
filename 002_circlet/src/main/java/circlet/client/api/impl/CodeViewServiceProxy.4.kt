package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.GitCommitterProfile
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.jsonObjectNode

/**
 * Proxy that forwards code view calls to the API service. Each call builds a JSON payload
 * and is sent through the API decorator.
 */
private class CodeViewServiceProxy : CodeViewService {
    private val __decorator: ApiDecorator

    override suspend fun filesExist(
        project: ProjectKey,
        repository: String,
        commit: String,
        paths: List<String>
    ): List<String> {
        // The call is wrapped in the decorator, so everything inside, including the flag check in
        // getAuthors, runs under its handling.
        val result = __decorator.decorateApiCall {
            val __payload = jsonObjectNode {
                putValue("project") {
                    value {
                        // project is a non-null ProjectKey, so this test always passes and the
                        // value is always serialized.
                        if (project != null) {
                            jsonify_ProjectKey(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
                put("commit", commit)
                putArray("paths") {
                    // Paths are sent in list order; duplicates and an empty list are passed
                    // through unchanged.
                    paths.forEach { push(it) }
                }
            }
            __service.makeCallNotNull("CodeViewService", "filesExist", __payload,
                    true, parser = CodeViewServiceProxyFilesExistResultClosure1x1())
        }
        return result
    }

    override suspend fun getAuthors(project: ProjectKey, repository: String, query: String?): List<GitCommitterProfile> {
        val result = __decorator.decorateApiCall {
            // The Authors flag is checked before any payload is built, so a failing check means no
            // request is made.
            check(CodeViewService.Flags.Authors, __service)
            val __payload = jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            jsonify_ProjectKey(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
                // A null query is left out of the payload instead of being sent as null.
                query?.let { put("query", it) }
            }
            __service.makeCallNotNull("CodeViewService", "getAuthors", __payload,
                    true, parser = CodeViewServiceProxyGetAuthorsResultClosure1x1())
        }
        return result
    }
}
