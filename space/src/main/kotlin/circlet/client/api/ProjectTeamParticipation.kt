package circlet.client.api

/**
 * How a member takes part in a project besides its team: as a member of the organisation only, or as a collaborator
 * from outside it (the team's own kinds are named by no folder).
 */
enum class ProjectTeamParticipation {
    /**
     * Only these two kinds; the team's own kinds are not among them.
     */
    ORG_MEMBER,
    COLLABORATOR
}
