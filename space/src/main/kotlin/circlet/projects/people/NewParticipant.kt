package circlet.projects.people

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team

/**
 * A member or a team that can be added to the project, with the roles it already holds there.
 */
sealed class NewParticipant {
    /**
     * The roles the member or team already holds in the project; empty when it holds none.
     */
    abstract val tags: List<ProjectParticipantTag>

    class Profile(val profile: TD_MemberProfile, override val tags: List<ProjectParticipantTag>) : NewParticipant()

    class Team(val team: TD_Team, override val tags: List<ProjectParticipantTag>) : NewParticipant()
}
