package circlet.client.api.impl

import circlet.client.api.PR_RepositoryGcStats
import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Each method builds its JSON payload inside decorateApiCall and sends it under
 * "RepositoryService" and its own method name, so these strings and the payload keys must stay as
 * the server expects them.
 */
private class RepositoryServiceProxy(private val __decorator: ApiDecorator) : RepositoryService {
    override suspend fun repositoryGcStats(project: ProjectKey, repository: String): PR_RepositoryGcStats {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("project") {
                    value {
                        project?.let { jsonify_ProjectKey(it, this, __service.registry) }
                    }
                }
                put("repository", repository)
            })
            // The trailing lambda turns the response JSON into the return type, using the registry
            // passed in with it.
            __service.makeCallNotNull(
                    "RepositoryService",
                    "repositoryGcStats",
                    _payload,
                    true) { json, registry -> parse_PR_RepositoryGcStats(json, registry) }
        }
    }

    override suspend fun repositoryInfo(project: ProjectKey, repository: String): PR_RepositoryInfo {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("project") {
                    value {
                        project?.let { jsonify_ProjectKey(it, this, __service.registry) }
                    }
                }
                put("repository", repository)
            })
            __service.makeCallNotNull(
                    "RepositoryService",
                    "repositoryInfo",
                    _payload,
                    true) { json, registry -> parse_PR_RepositoryInfo(json, registry) }
        }
    }

    /**
     * Unlike repositoryInfo, this takes a ProjectIdentifier and serializes it with
     * jsonify_ProjectIdentifier, but its response is parsed into the same PR_RepositoryInfo.
     */
    override suspend fun repositoryInfo2(project: ProjectIdentifier, repository: String): PR_RepositoryInfo {
        return __decorator.decorateApiCall {
            // The server must support the MoreApi flag before this call is made
            RepositoryService.Flags.MoreApi.check(__service)
            // The payload is built and the call sent only after the MoreApi check has run.
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("project") {
                    value {
                        project?.let { jsonify_ProjectIdentifier(it, this, __service.registry) }
                    }
                }
                put("repository", repository)
            })
            __service.makeCallNotNull(
                    "RepositoryService",
                    "repositoryInfo2",
                    _payload,
                    true) { json, registry -> parse_PR_RepositoryInfo(json, registry) }
        }
    }

}
