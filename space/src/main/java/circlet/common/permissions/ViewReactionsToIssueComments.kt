/*
 * Defines the non-optional project right Project.Issues.ViewReactions in IssueComments. It depends
 * on ViewIssues and is tied to the ISSUES feature and the PLANNING license.
 */
package circlet.common.permissions

import circlet.features.Planning
import circlet.platform.api.permissions.UniqueRightCode

@Planning
public object ViewReactionsToIssueComments : RightImpl(
    type = RightType.Project,
    code = UniqueRightCode("Project.Issues.ViewReactions"),
    name = "View reactions to issue comments",
    group = IssueComments,
    requiredFlags = setOf(RightFlags.Member, RightFlags.App),
    optional = false,
    dependencies = listOf(ViewIssues),
    applicableFeature = ProjectFeature.ISSUES,
    licenseFeature = OptionalFeature.PLANNING
), ProjectRight {
    /**
     * Returns a fresh Versioned("2") on each read, matching ViewIssueParticipants and
     * ViewReactionsToCodeReviewComments.
     */
    override val defaultsPropagation: RightPropagation.Versioned
        get() = RightPropagation.Versioned("2")
}
