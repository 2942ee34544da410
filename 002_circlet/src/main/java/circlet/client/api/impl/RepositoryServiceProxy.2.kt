package circlet.client.api.impl

import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser

// Forwards repository calls to the server through the decorator, building each JSON payload.
private class RepositoryServiceProxy : RepositoryService {
    /**
     * Every method runs its request inside decorateApiCall.
     */
    private val __decorator: ApiDecorator

    override suspend fun attachRepository(project: ProjectKey, repository: String): PR_RepositoryInfo {
        return __decorator.decorateApiCall {
            JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            // The key goes through jsonify_ProjectKey with the service registry
                            // rather than being put as a plain string, so its JSON shape comes
                            // from that serializer.
                            jsonify_ProjectKey(project, this, __service.registry)
                        }
                    }
                }
                // The field names and the "RepositoryService"/method strings are literals, so
                // renaming a Kotlin parameter leaves the remote call unchanged.
                put("repository", repository)
            }).let { params ->
                __service.makeCallNotNull("RepositoryService", "attachRepository", params, true) { json, _ -> jsonTreeParser.readObject(json, attachRepositoryResultHandler()) }
            }
        }
    }

    /**
     * The Boolean is read from the reply by canCreateRepositoryResultHandler.
     */
    override suspend fun canCreateRepository(project: ProjectKey, repository: String): Boolean {
        return __decorator.decorateApiCall {
            JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            jsonify_ProjectKey(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
            }).let { params ->
                __service.makeCallNotNull("RepositoryService", "canCreateRepository", params, true) { json, _ -> jsonTreeParser.readObject(json, canCreateRepositoryResultHandler()) }
            }
        }
    }

    /**
     * Uses makeCall with no result handler, so no reply body is parsed here.
     */
    override suspend fun clearRepositoryAliases(project: ProjectKey, repository: String) {
        __decorator.decorateApiCall {
            JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            jsonify_ProjectKey(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
            }).let { params ->
                __service.makeCall("RepositoryService", "clearRepositoryAliases", params, true)
            }
        }
    }

}
