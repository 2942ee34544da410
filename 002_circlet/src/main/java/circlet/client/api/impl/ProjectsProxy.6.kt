package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Proxy for Projects that runs the project member queries
// (admins, collaborators and collaborator profiles) through the API decorator.
internal class ProjectsProxy(
    private val __decorator: ApiDecorator
) :
    Projects {
    /**
     * Builds the request body as one object holding the single field "project", serialized through
     * the service registry. The public methods always pass a non-null project.
     */
    private suspend fun _jsonBuilder_getAdmins(project: ProjectIdentifier?): JsonObject {
        val factory = JsonNodeFactory(false)
        val tree = factory.objectNode()
        with(JsonBuilderContext(tree, factory, jsonTreeParser)) {
            putContext("project").value {
                // Even when the project is null, the "project" field has already been opened by
                // putContext, and only its value is left unwritten.
                if (project != null) {
                    jsonify_ProjectIdentifier(project, this, __service.registry)
                }
            }
        }
        return JsonObjectWrapper(tree)
    }
    override suspend fun getAdmins(project: ProjectIdentifier): List<Ref<TD_MemberProfile>> {
        // The body is built inside the decorated block, so every run of the block builds a fresh
        // request.
        return __decorator.decorateApiCall {
            // The "Projects" and "getAdmins" strings pick the remote call, so they must match the
            // names the service expects.
            __service.makeCallNotNull("Projects",
                "getAdmins",
                _jsonBuilder_getAdmins(project),
                true, null,
                { response, registry -> parse_List_Ref_TD_MemberProfile(response, registry) })
        }
    }

    private suspend fun _jsonBuilder_getCollaborators(project: ProjectIdentifier?): JsonObject {
        val factory = JsonNodeFactory(false)
        val tree = factory.objectNode()
        with(JsonBuilderContext(tree, factory, jsonTreeParser)) {
            putContext("project").value {
                if (project != null) {
                    jsonify_ProjectIdentifier(project, this, __service.registry)
                }
            }
        }
        return JsonObjectWrapper(tree)
    }
    override suspend fun getCollaborators(project: ProjectIdentifier): List<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            // This body has the same shape as the one for getAdmins; only the call name differs.
            __service.makeCallNotNull("Projects",
                "getCollaborators",
                _jsonBuilder_getCollaborators(project),
                true, null,
                { response, registry -> parse_List_Ref_TD_MemberProfile(response, registry) })
        }
    }

    private suspend fun _jsonBuilder_getCollaboratorsProfiles(project: ProjectIdentifier?): JsonObject {
        val factory = JsonNodeFactory(false)
        val tree = factory.objectNode()
        with(JsonBuilderContext(tree, factory, jsonTreeParser)) {
            putContext("project").value {
                if (project != null) {
                    jsonify_ProjectIdentifier(project, this, __service.registry)
                }
            }
        }
        return JsonObjectWrapper(tree)
    }
    override suspend fun getCollaboratorsProfiles(project: ProjectIdentifier): List<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            // This body has the same shape as the one for getAdmins; only the call name differs.
            __service.makeCallNotNull("Projects",
                "getCollaboratorsProfiles",
                _jsonBuilder_getCollaboratorsProfiles(project),
                true, null,
                { response, registry -> parse_List_Ref_TD_MemberProfile(response, registry) })
        }
    }
}
