package circlet.client.api.impl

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
 * Every call goes through __decorator.decorateApiCall and names the service and method as plain
 * strings, so those strings must match the remote names exactly.
 */
internal class RepositoryServiceProxy(private val __decorator: ApiDecorator) : RepositoryService {
    override suspend fun moveRepository(project: ProjectIdentifier, repository: String, target: ProjectIdentifier): PR_RepositoryInfo {
        return __decorator.decorateApiCall<PR_RepositoryInfo> {
            // Only this method checks a flag, and it does so before any payload is built, so
            // nothing is serialized when the check fails.
            RepositoryService.Flags.MoveRepository.check(__service)
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            jsonify_ProjectIdentifier(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
                putValue("target") {
                    value {
                        if (target != null) {
                            jsonify_ProjectIdentifier(target, this, __service.registry)
                        }
                    }
                }
            })
            // Unlike the two Unit calls below, this one expects a response body, parsed as
            // PR_RepositoryInfo.
            __service.makeCallNotNull("RepositoryService", "moveRepository", _payload, true) { json, registry ->
                parse_PR_RepositoryInfo(json, registry)
            }
        }
    }

    override suspend fun renameRepository(project: ProjectKey, repository: String, newName: String) {
        return __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            jsonify_ProjectKey(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
                put("newName", newName)
            })
            __service.makeCall("RepositoryService", "renameRepository", _payload, true)
        }
    }

    override suspend fun reorderRepositories(project: ProjectKey, order: List<String>) {
        return __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            jsonify_ProjectKey(project, this, __service.registry)
                        }
                    }
                }
                // Names are pushed in list order, and that order is the one requested. An empty
                // list still sends an empty "order" array.
                putArray("order") {
                    for (repositoryName in order) {
                        push(repositoryName)
                    }
                }
            })
            __service.makeCall("RepositoryService", "reorderRepositories", _payload, true)
        }
    }

}
