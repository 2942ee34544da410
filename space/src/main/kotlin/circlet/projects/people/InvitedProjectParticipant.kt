package circlet.projects.people

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import runtime.reactive.mutableProperty

/**
 * A member or a team added to the project's people list and not saved yet: its roles are sent when
 * the list is saved.
 */
class InvitedProjectParticipant(
    override val profile: TD_MemberProfile?,
    override val team: TD_Team?,
    tags: List<ProjectParticipantTag>
) : ProjectParticipantVm(mutableProperty(tags))
