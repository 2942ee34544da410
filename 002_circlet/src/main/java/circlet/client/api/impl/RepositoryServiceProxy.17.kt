package circlet.client.api.impl

import circlet.client.api.GitRepositorySettings
import circlet.client.api.ProjectIdentifier
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.jsonObjectNode

/**
 * Each method sends one JSON call named by the literal service and method strings, which must
 * match what the server expects.
 */
internal class RepositoryServiceProxy(private val __decorator: ApiDecorator) : RepositoryService {
    override suspend fun setRepositoryDescription2(project: ProjectIdentifier, repository: String, description: String): Unit {
        __decorator.decorateApiCall {
            // The feature-flag check runs before makeCall, so it gets the chance to stop the call
            // before any request is built or sent.
            RepositoryService.Flags.MoreApi.check(get__service())
            get__service().makeCall(
                    "RepositoryService", "setRepositoryDescription2",
                    jsonObjectNode {
                        "project".putValue {
                            value {
                                if (project != null) {
                                    // The project goes through the registry-aware serializer
                                    // rather than put, because it is a structured value, not a
                                    // plain field.
                                    jsonify_ProjectIdentifier(project, this, get__service().registry)
                                }
                            }
                        }
                        // These JSON keys are wire names, so renaming them changes the request.
                        put("repository", repository)
                        put("description", description)
                    }, true)
        }
    }

    override suspend fun setRepositoryFreeze(project: ProjectIdentifier, repository: String, freeze: Boolean): Unit {
        __decorator.decorateApiCall {
            // Each method checks its own flag. Freezing needs RepositoryFreeze, not MoreApi.
            RepositoryService.Flags.RepositoryFreeze.check(get__service())
            get__service().makeCall(
                    "RepositoryService", "setRepositoryFreeze",
                    jsonObjectNode {
                        "project".putValue {
                            value {
                                if (project != null) {
                                    jsonify_ProjectIdentifier(project, this, get__service().registry)
                                }
                            }
                        }
                        put("repository", repository)
                        put("freeze", freeze)
                    }, true)
        }
    }

    override suspend fun setRepositorySettings2(project: ProjectIdentifier, repository: String, settings: GitRepositorySettings): Unit {
        __decorator.decorateApiCall {
            RepositoryService.Flags.RepositorySettings.check(get__service())
            get__service().makeCall(
                    "RepositoryService", "setRepositorySettings2",
                    jsonObjectNode {
                        "project".putValue {
                            value {
                                if (project != null) {
                                    jsonify_ProjectIdentifier(project, this, get__service().registry)
                                }
                            }
                        }
                        put("repository", repository)
                        "settings".putValue {
                            value {
                                if (settings != null) {
                                    // Settings are serialized with the same registry as the
                                    // project.
                                    jsonify_GitRepositorySettings(settings, this, get__service().registry)
                                }
                            }
                        }
                    }, true)
        }
    }
}
