/*
 * Defines an optional project right for viewing participants in issue comment threads. It sits in
 * IssueComments, depends on ViewIssues, and is tied to the ISSUES feature and the PLANNING
 * license.
 */
package circlet.common.permissions

import circlet.features.Planning
import circlet.platform.api.permissions.UniqueRightCode

@Planning
public object ViewIssueParticipants : RightImpl(
    type = RightType.Project,
    code = UniqueRightCode("Project.Issues.ViewParticipants"),
    name = "View participants in issue comment threads",
    group = IssueComments,
    requiredFlags = setOf(RightFlags.Member, RightFlags.App),
    optional = true,
    dependencies = listOf(ViewIssues),
    applicableFeature = ProjectFeature.ISSUES,
    licenseFeature = OptionalFeature.PLANNING
), ProjectRight {
    /**
     * The getter builds a new Versioned("2") on every access in place of the inherited defaults
     * propagation.
     */
    override val defaultsPropagation: RightPropagation.Versioned
        get() = RightPropagation.Versioned("2")
}
