/*
 * Declares the project right to react to issue comments. It is member-only and is gated by both
 * the ISSUES project feature and the PLANNING license feature.
 */
package circlet.common.permissions

import circlet.features.Planning
import circlet.platform.api.permissions.UniqueRightCode

@Planning
object AddReactionsToIssueComments : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.Issues.AddReactions"),
    "Add reactions to issue comments",
    group = IssueComments,
    flags = setOf(RightFlags.Member),
    allowByDefault = true,
    returns = listOf(ViewIssues),
    requires = ProjectFeature.ISSUES, licenseFeature = OptionalFeature.PLANNING
), ProjectRight {
    /**
     * A fresh Versioned("2") value is built on each read of this property.
     */
    override val defaultsPropagation: RightPropagation.Versioned
        get() = RightPropagation.Versioned("2")
}
