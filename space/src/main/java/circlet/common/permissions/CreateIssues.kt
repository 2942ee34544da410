/*
 * Declares the project right to create issues. It passes the title, a second text, the group and
 * the flags by position, gives no returns list, and needs ISSUES and PLANNING.
 */
package circlet.common.permissions

import circlet.features.Planning
import circlet.platform.api.permissions.UniqueRightCode

@Planning
object CreateIssues : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.Issues.Create"),
    "Create issues",
    "Create issues in a project",
    ProjectIssues,
    setOf(RightFlags.Member, RightFlags.App),
    allowByDefault = true,
    requires = ProjectFeature.ISSUES, licenseFeature = OptionalFeature.PLANNING
), ProjectRight
