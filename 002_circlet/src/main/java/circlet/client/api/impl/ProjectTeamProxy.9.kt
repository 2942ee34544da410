package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectRoleIn
import circlet.client.api.ProjectTeam
import circlet.client.api.td.TeamIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Implements ProjectTeam by sending each method as a named remote call on the given service; every
 * call runs inside the decorator.
 */
internal class ProjectTeamProxy(
    val __service: ApiService,
    private val __decorator: ApiDecorator
) : ProjectTeam {

    // Checks the NewMembersNew flag, builds the JSON payload from the project, team and
    // role lists, and makes the remote call.
    override suspend fun updateTeamParticipant(project: ProjectIdentifier, team: TeamIdentifier, addRoles: List<ProjectRoleIn>, removeRoles: List<ProjectRoleIn>) {
        __decorator.decorateApiCall {
            // The flag check runs first, so an unsupported flag stops the call before any payload
            // is built or sent.
            check(ProjectTeam.Flags.NewMembersNew, __service)

            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { jsonify_ProjectIdentifier(it, this, __service.registry) }
                    }
                }
                "team".putValue {
                    value {
                        team?.let { jsonify_TeamIdentifier(it, this, __service.registry) }
                    }
                }
                "addRoles".putArray {
                    // An empty addRoles list still writes the key, as an empty array.
                    addRoles.forEach {
                        pushValue {
                            value {
                                jsonify_ProjectRoleIn(it, this, __service.registry)
                            }
                        }
                    }
                }
                "removeRoles".putArray {
                    // Likewise, an empty removeRoles list sends an empty array rather than
                    // omitting the key.
                    removeRoles.forEach {
                        pushValue {
                            value {
                                jsonify_ProjectRoleIn(it, this, __service.registry)
                            }
                        }
                    }
                }
            })
            // The service and method names must match the remote ProjectTeam.updateTeamParticipant
            // endpoint.
            __service.makeCall("ProjectTeam", "updateTeamParticipant", _payload, true)
        }
    }
}
