/*
 * Declares the project right to pin or unpin comments on issues, tied to the ISSUES project
 * feature and the PLANNING option.
 */
package circlet.common.permissions

import circlet.common.permissions.ProjectFeature.ISSUES
import circlet.common.permissions.RightFlags.App
import circlet.common.permissions.RightType.Project
import circlet.features.Planning
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Lists ViewIssues in rightImplies and sits in the IssueComments group, which is declared
 * alongside these rights.
 */
@Planning
object EditPinnedIssueCommentsList : RightImpl(
    type = Project,
    unique = UniqueRightCode("Project.Issues.EditPinnedCommentsList"),
    name = "Pin or unpin issue comments",
    group = IssueComments,
    flags = setOf(RightFlags.Member, App),
    isEnabledForGuests = true,
    feature = ISSUES,
    availableIn = OptionalFeature.PLANNING,
    rightImplies = listOf(ViewIssues)
), ProjectRight {
    /**
     * Overrides defaultsPropagation with a Versioned value; the custom getter builds a new
     * instance on every access rather than storing one.
     */
    override val defaultsPropagation: RightPropagation.Versioned
        get() = RightPropagation.Versioned("2")
}
