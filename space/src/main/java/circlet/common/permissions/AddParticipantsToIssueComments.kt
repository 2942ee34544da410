/*
 * Declares the project right to add participants to issue comment threads. It needs both the
 * ISSUES project feature and the PLANNING license feature, and lists ViewIssues and
 * ViewIssueParticipants as its returned rights.
 */
package circlet.common.permissions

import circlet.features.Planning
import circlet.platform.api.permissions.UniqueRightCode

@Planning
object AddParticipantsToIssueComments : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.Issues.AddParticipants"),
    "Add participants to issue comment threads",
    group = IssueComments,
    flags = setOf(RightFlags.Member, RightFlags.App),
    allowByDefault = true,
    returns = listOf(
        ViewIssues,
        ViewIssueParticipants
    ), requires = ProjectFeature.ISSUES, licenseFeature = OptionalFeature.PLANNING
), ProjectRight {
    override val defaultsPropagation: RightPropagation.Versioned
        get() = RightPropagation.Versioned("2")
}
