package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeam
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.jsonObjectNode

// Proxy calls that remove a member profile and a participant from a project team,
// sending each request through the API decorator.
internal class ProjectTeamProxy : ProjectTeam {
    private val __decorator: ApiDecorator

    override suspend fun removeMemberProfile(project: ProjectIdentifier, profile: ProfileIdentifier): Unit =
        __decorator.decorateApiCall {
        // Fails before any payload is built when the service lacks the RemoveMemberByProfileId
        // flag, so no request is sent to a server that cannot handle it.
        check(ProjectTeam.Flags.RemoveMemberByProfileId, __service)
        jsonObjectNode {
            "project".putValue {
                value {
                    // The null check can never be false for a non-null parameter, so the field is
                    // always written.
                    if (project != null) jsonify_ProjectIdentifier(project, this, this@ProjectTeamProxy.__service.registry)
                }
            }
            "profile".putValue {
                value {
                    if (profile != null) jsonify_ProfileIdentifier(profile, this, this@ProjectTeamProxy.__service.registry)
                }
            }
        }.let { _payload -> __service.makeCall("ProjectTeam", "removeMemberProfile", _payload, true) }
    }

    override suspend fun removeParticipant(project: ProjectIdentifier, profile: ProfileIdentifier): Unit =
        __decorator.decorateApiCall {
        // Gated on NewMembersNew rather than a removal flag; the call is refused unless the
        // service reports that flag.
        check(ProjectTeam.Flags.NewMembersNew, __service)
        jsonObjectNode {
            "project".putValue {
                value {
                    jsonify_ProjectIdentifier(project, this, this@ProjectTeamProxy.__service.registry)
                }
            }
            "profile".putValue {
                value {
                    jsonify_ProfileIdentifier(profile, this, this@ProjectTeamProxy.__service.registry)
                }
            }
        }.let { _payload -> __service.makeCall("ProjectTeam", "removeParticipant", _payload, true) }
    }
}
