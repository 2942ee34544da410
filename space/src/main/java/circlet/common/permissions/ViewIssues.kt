/*
 * Defines the optional project right Project.Issues.View in ProjectIssues, tied to the ISSUES
 * feature and the PLANNING license. ViewIssueParticipants, ViewReactionsToIssueComments and
 * ViewSpentTime list it as a dependency.
 */
package circlet.common.permissions

import circlet.features.Planning
import circlet.platform.api.permissions.UniqueRightCode

@Planning
public object ViewIssues : RightImpl(
    type = RightType.Project,
    code = UniqueRightCode("Project.Issues.View"),
    name = "View issues",
    description = "View issues in a project",
    group = ProjectIssues,
    requiredFlags = setOf(RightFlags.Member, RightFlags.App),
    optional = true,
    applicableFeature = ProjectFeature.ISSUES,
    licenseFeature = OptionalFeature.PLANNING
), ProjectRight
