package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeam
import circlet.client.api.ProjectTeamMemberRecord
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Client-side proxy for the ProjectTeam API: every call is wrapped by the decorator and gated by the NewMembersNew flag.
private class ProjectTeamProxy(val __service: ApiService, val __decorator: ApiDecorator) : ProjectTeam {
    init {
        // Registers the interface version hash under "ProjectTeam"; the interface name must match
        // the one used in every makeCall below.
        __service.registerVersion("ProjectTeam", "0433910c52f398404c80445f578dd3858b58b731")
    }
    override suspend fun addMember(project: ProjectIdentifier, profile: ProfileIdentifier, role: String?): Ref<ProjectTeamMemberRecord> = __decorator.decorateApiCall {
        // The flag check runs inside the decorated call and before any JSON is built, so a
        // disabled flag stops the request before it is sent.
        check(ProjectTeam.Flags.NewMembersNew, __service)
        val json: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "project".putValue {
                value {
                    // Project and profile are non-null parameter types, so these null checks
                    // always pass; the nested value block writes the identifier as a JSON object.
                    if (project != null) jsonify_ProjectIdentifier(project, this, __service.registry)
                }
            }
            "profile".putValue {
                value {
                    if (profile != null) jsonify_ProfileIdentifier(profile, this, __service.registry)
                }
            }
            // A null role leaves the "role" key out of the request entirely instead of sending an
            // explicit null.
            if (role != null) {
                put("role", role)
            }
        })
        // makeCallNotNull passes canBeNull = true, yet the declared return type
        // Ref<ProjectTeamMemberRecord> is non-null.
        __service.makeCallNotNull(interfaceName = "ProjectTeam", method = "addMember", params = json, canBeNull = true,
                resultDeserializer = ProjectTeamProxyAddMemberResultClosure1x1())
    }


    override suspend fun addMemberTeam(project: ProjectIdentifier, teamId: String): Unit = __decorator.decorateApiCall {
        check(ProjectTeam.Flags.NewMembersNew, __service)
        val json: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "project".putValue {
                value {
                    if (project != null) jsonify_ProjectIdentifier(project, this, __service.registry)
                }
            }
            put("teamId", teamId)
        })
        __service.makeCall(interfaceName = "ProjectTeam", method = "addMemberTeam", params = json, canBeNull = true)
    }


    /**
     * Unlike addMemberTeam, the project is sent as a plain string id under "projectId", not as a
     * serialized ProjectIdentifier.
     */
    override suspend fun addTeam(projectId: String, teamId: String): Unit = __decorator.decorateApiCall {
        check(ProjectTeam.Flags.NewMembersNew, __service)
        val json: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("projectId", projectId)
            put("teamId", teamId)
        })
        __service.makeCall(interfaceName = "ProjectTeam", method = "addTeam", params = json, canBeNull = true)
    }

}
