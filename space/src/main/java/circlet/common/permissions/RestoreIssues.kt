/*
 * Project right to restore issues that other users created. It lists ViewIssues as a dependency,
 * sets applyToRequiredRoles, and takes ISSUES as its enabledFrom feature. It applies only when the
 * optional PLANNING feature is set.
 */
package circlet.common.permissions

import circlet.features.Planning
import circlet.platform.api.permissions.UniqueRightCode

@Planning
object RestoreIssues : RightImpl(
    type = RightType.Project,
    uniqueCode = UniqueRightCode("Project.Issues.Restore"),
    title = "Restore issues",
    description = "Restore issues that were created by other users",
    parent = ProjectIssues,
    flags = setOf(RightFlags.Member, RightFlags.App),
    applyToRequiredRoles = true,
    dependencies = listOf(ViewIssues),
    enabledFrom = ProjectFeature.ISSUES,
    enabledOnlyIfSet = OptionalFeature.PLANNING
), ProjectRight
