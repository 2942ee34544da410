package circlet.client.api.impl

import circlet.client.api.GitRepositorySettings
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryService
import circlet.client.api.RepositoryUrls
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

// Forwards repository settings, repository URL and index readiness calls to the API service.
internal class RepositoryServiceProxy(apiDecorator: ApiDecorator) : RepositoryService {
    private val apiDecorator: ApiDecorator

    init {
        this.apiDecorator = apiDecorator
    }

    override suspend fun getRepositorySettings2(project: ProjectIdentifier, repository: String): GitRepositorySettings {
        return apiDecorator.decorateApiCall({
            val __flag = RepositoryService.Flags.RepositorySettings
            // Only this call is gated by the RepositorySettings flag, and the check runs before
            // any payload is built; the URL and index calls have no such check.
            check(__flag, __service)
            val payload: JsonObject = jsonObjectNode {
                "project".putValue {
                    value {
                        // project is a non-nullable type, so this branch always runs and "project"
                        // always carries a value.
                        if (project != null) {
                            jsonify_ProjectIdentifier(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
            }
            // The service and method names are passed as string literals, so renaming the Kotlin
            // method leaves the remote call unchanged.
            __service.makeCallNotNull(
                "RepositoryService",
                "getRepositorySettings2",
                payload,
                true
            ) { json, registry -> parse_GitRepositorySettings(json, registry) }
        })
    }

    override suspend fun getRepositoryUrls(project: ProjectIdentifier, repository: String): RepositoryUrls {
        return apiDecorator.decorateApiCall({
            val payload: JsonObject = jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            jsonify_ProjectIdentifier(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
            }
            __service.makeCallNotNull(
                "RepositoryService",
                "getRepositoryUrls",
                payload,
                true
            ) { json, registry -> parse_RepositoryUrls(json, registry) }
        })
    }

    override suspend fun indexReady(project: ProjectKey, repository: String): Boolean {
        return apiDecorator.decorateApiCall({
            val payload: JsonObject = jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            // indexReady takes a ProjectKey rather than a ProjectIdentifier, so it
                            // serializes with jsonify_ProjectKey.
                            jsonify_ProjectKey(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
            }
            __service.makeCallNotNull(
                "RepositoryService",
                "indexReady",
                payload,
                true
            ) { json, _ -> json.asBoolean() }
        })
    }

}
