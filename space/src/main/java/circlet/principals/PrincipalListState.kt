/*
 * Converts filtered lists of member profiles with optional project participation into project
 * principals, each placed in a selector section.
 */
package circlet.principals

import circlet.client.api.CPrincipal
import circlet.client.api.ProjectTeamParticipation
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import kotlin.Pair
import runtime.x.XFilteredListState
import runtime.x.transform

public fun XFilteredListState<Pair<TD_MemberProfile, ProjectTeamParticipation?>>.toPrincipal(
    resolver: RefResolver,
    asUserPrincipal: (TD_MemberProfile) -> CPrincipal? = { null }
): XFilteredListState<ProjectPrincipal> {
    // Each pair yields one principal: the callback's result when non-null, else a reference built
    // from the member's id, arenaId and the resolver.
    return transform { input, _ ->
        input.map { (member, participation) ->
            ProjectPrincipal(
                principal = asUserPrincipal(member) ?: Ref<TD_MemberProfile>(member.id, member.arenaId, resolver).asUserPrincipal,
                teamSection = toPrincipalSection(member, participation)
            )
        }
    }
}

public fun toPrincipalSection(
    profile: TD_MemberProfile,
    participation: ProjectTeamParticipation?
): ProjectPrincipalSelectorSection = when {
    // Checked first, so a deactivated member lands here even with team participation.
    profile.notAMember -> ProjectPrincipalSelectorSection.DEACTIVATED_ACCOUNT
    // Missing, org-member or collaborator participation means OTHER; any other value means TEAM.
    participation == null ||
            participation == ProjectTeamParticipation.ORG_MEMBER ||
            participation == ProjectTeamParticipation.COLLABORATOR -> ProjectPrincipalSelectorSection.OTHER
    else -> ProjectPrincipalSelectorSection.TEAM
}
