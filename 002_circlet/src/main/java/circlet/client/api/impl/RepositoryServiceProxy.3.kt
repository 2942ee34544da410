package circlet.client.api.impl

import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

/**
 * Implements RepositoryService by packing each argument into a JSON object and sending it through
 * __service. Every call is wrapped by __decorator, which is built on the same service.
 */
internal class RepositoryServiceProxy(val __service: ApiService) : RepositoryService {
    private val __decorator: ApiDecorator = ApiDecorator(__service)

    override suspend fun createNewRepository(
        project: ProjectIdentifier,
        repository: String,
        description: String,
        defaultBranch: String?,
        initialize: Boolean,
        defaultSetup: Boolean
    ): PR_RepositoryInfo {
        return __decorator.decorateApiCall<PR_RepositoryInfo> {
            // These keys are the parameter names sent with the call, so renaming one changes the
            // request.
            val parameters: JsonObject = jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            jsonify_ProjectIdentifier(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
                put("description", description)
                // Only sent when a branch is given
                defaultBranch?.let { put("defaultBranch", it) }
                put("initialize", initialize)
                put("defaultSetup", defaultSetup)
            }

            // The service and method names are sent as plain strings, so renaming the Kotlin
            // method leaves the call unchanged. The reply is parsed into PR_RepositoryInfo.
            return@decorateApiCall __service.makeCallNotNull(
                "RepositoryService", "createNewRepository", parameters, true
            ) { json, registry -> parse_PR_RepositoryInfo(json, registry) }
        }
    }

    override suspend fun deleteRepository(project: ProjectIdentifier, repository: String): Unit {
        return __decorator.decorateApiCall<Unit> {
            val parameters: JsonObject = jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            jsonify_ProjectIdentifier(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
            }

            // No reply is parsed here, and the method returns Unit.
            __service.makeCall(
                "RepositoryService", "deleteRepository", parameters, true
            )
        }
    }

    override suspend fun detachRepository(project: ProjectKey, repository: String): Unit {
        return __decorator.decorateApiCall<Unit> {
            val parameters: JsonObject = jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            // This method takes a ProjectKey rather than a ProjectIdentifier, so
                            // it is written with jsonify_ProjectKey.
                            jsonify_ProjectKey(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
            }

            __service.makeCall(
                "RepositoryService", "detachRepository", parameters, true
            )
        }
    }

}
