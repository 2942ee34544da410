package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Forwards the Projects API calls to the server through the decorator.
class ProjectsProxy(private val __decorator: ApiDecorator) : Projects {
        /**
         * Builds {"project": {...}, "teamId": teamId} and sends it as the "removeAdminTeam" call,
         * with both the building and the call running inside decorateApiCall.
         */
        override suspend fun removeAdminTeam(project: ProjectIdentifier, teamId: String) {
        __decorator.decorateApiCall {
            val payload = run {
                // With false, Jackson's factory does not keep BigDecimal values exact, so trailing
                // zeros in decimal numbers may be dropped.
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                run {
                    // The project fields go into a separate object, which nodeSetter then stores
                    // under the "project" key.
                    val nestedCtx = root.putContext("project")
                    val nestedObj = nestedCtx.factory.objectNode()
                    val nestedBuilder = JsonBuilderContext(nestedObj, nestedCtx.factory, nestedCtx.mapper)
                    if (project != null) {
                        jsonify_ProjectIdentifier(project, nestedBuilder, __service.registry)
                    }
                    nestedCtx.nodeSetter(nestedObj)
                }
                // teamId is written as a plain string field, not as a nested object.
                root.put("teamId", teamId)
                run {
                    JsonObjectWrapper(rootNode)
                }
            }
            // The server call is named by these two strings, so renaming the Kotlin method does
            // not change what is called.
            __service.makeCall("Projects", "removeAdminTeam", payload, true)
        }
    }
        /**
         * Builds {"project": {...}, "profile": {...}}, with both identifiers written as nested
         * objects.
         */
        override suspend fun removeCollaboratorsProfile(project: ProjectIdentifier, profile: ProfileIdentifier) {
        __decorator.decorateApiCall {
            val payload = run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                run {
                    val nestedCtx = root.putContext("project")
                    val nestedObj = nestedCtx.factory.objectNode()
                    val nestedBuilder = JsonBuilderContext(nestedObj, nestedCtx.factory, nestedCtx.mapper)
                    if (project != null) {
                        jsonify_ProjectIdentifier(project, nestedBuilder, __service.registry)
                    }
                    nestedCtx.nodeSetter(nestedObj)
                }
                run {
                    val nestedCtx = root.putContext("profile")
                    val nestedObj = nestedCtx.factory.objectNode()
                    val nestedBuilder = JsonBuilderContext(nestedObj, nestedCtx.factory, nestedCtx.mapper)
                    if (profile != null) {
                        jsonify_ProfileIdentifier(profile, nestedBuilder, __service.registry)
                    }
                    nestedCtx.nodeSetter(nestedObj)
                }
                run {
                    JsonObjectWrapper(rootNode)
                }
            }
            // Uses the same call pattern as removeAdminTeam, with a different method name string.
            __service.makeCall("Projects", "removeCollaboratorsProfile", payload, true)
        }
    }
        /**
         * Builds the same payload as removeAdminTeam, and only the method name sent differs.
         */
        override suspend fun removeCollaboratorsTeam(project: ProjectIdentifier, teamId: String) {
        __decorator.decorateApiCall {
            val payload = run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                run {
                    val nestedCtx = root.putContext("project")
                    val nestedObj = nestedCtx.factory.objectNode()
                    val nestedBuilder = JsonBuilderContext(nestedObj, nestedCtx.factory, nestedCtx.mapper)
                    if (project != null) {
                        jsonify_ProjectIdentifier(project, nestedBuilder, __service.registry)
                    }
                    nestedCtx.nodeSetter(nestedObj)
                }
                root.put("teamId", teamId)
                run {
                    JsonObjectWrapper(rootNode)
                }
            }
            __service.makeCall("Projects", "removeCollaboratorsTeam", payload, true)
        }
    }
}
