package circlet.projects.people

import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.identifier
import circlet.client.api.impl.projectTeam
import circlet.platform.client.KCircletClient
import runtime.reactive.mutableProperty

/**
 * A member or a team that takes part in the project on the service: each role added or removed is
 * sent at once.
 */
class ExistingProjectParticipant(
    override val profile: TD_MemberProfile?,
    override val team: TD_Team?,
    tags: List<ProjectParticipantTag>
) : ProjectParticipantVm(mutableProperty(tags)) {

    /**
     * A participant may have both a profile and a team; each one that is present is given the
     * role.
     */
    override fun addTag(tag: ProjectParticipantTag, vm: ProjectParticipantsVm) {
        if (profile != null) vm.addParticipantRole(profile, tag)
        if (team != null) vm.addTeamParticipantRole(team, tag)
    }

    override fun removeTag(tag: ProjectParticipantTag, vm: ProjectParticipantsVm) {
        if (profile != null) vm.removeParticipantRole(profile, tag)
        if (team != null) vm.removeTeamParticipantRole(team, tag)
    }

    /**
     * These are two separate calls when both profile and team are set; if the second call fails,
     * the first removal stays done.
     */
    suspend fun remove(client: KCircletClient, project: PR_Project) {
        if (profile != null) projectTeam(client.api).removeParticipant(project.identifier, profile.identifier)
        if (team != null) projectTeam(client.api).removeTeamParticipant(project.identifier, team.identifier)
    }
}
