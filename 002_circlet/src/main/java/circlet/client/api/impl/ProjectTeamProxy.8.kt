package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectRoleIn
import circlet.client.api.ProjectTeam
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client-side implementation of ProjectTeam that turns each call into a JSON request sent through
 * the ApiService, with every call wrapped by the ApiDecorator.
 */
private class ProjectTeamProxy(val __service: ApiService, private val __decorator: ApiDecorator) :
    ProjectTeam {
    override suspend fun updateParticipant(
        project: ProjectIdentifier,
        profile: ProfileIdentifier,
        addRoles: List<ProjectRoleIn>,
        removeRoles: List<ProjectRoleIn>
    ): Unit = __decorator.decorateApiCall {
        // the call is only allowed when the NewMembersNew API flag passes
        check(ProjectTeam.Flags.NewMembersNew, __service)
        val __call: JsonObject = JsonObjectWrapper(jsonObjectNode {
            putValue("project") {
                value {
                    // Parameters are non-nullable, so this check always passes and the field is
                    // always filled.
                    if (project != null) {
                        jsonify_ProjectIdentifier(project, this, __service.registry)
                    }
                }
            }
            putValue("profile") {
                value {
                    if (profile != null) {
                        jsonify_ProfileIdentifier(profile, this, __service.registry)
                    }
                }
            }
            // Both role lists are always sent as arrays, so an empty list gives an empty array
            // rather than a missing field.
            putArray("addRoles") {
                addRoles.forEach {
                    pushValue {
                        value {
                            jsonify_ProjectRoleIn(it, this, __service.registry)
                        }
                    }
                }
            }
            putArray("removeRoles") {
                removeRoles.forEach {
                    pushValue {
                        value {
                            jsonify_ProjectRoleIn(it, this, __service.registry)
                        }
                    }
                }
            }
        })
        // The call is only made after the flag check passes, and the JSON body is fully built
        // first.
        __service.makeCall("ProjectTeam", "updateParticipant", __call, true)
    }
}
