/*
 * Declares the project right for issue-tracker settings; it passes the RightImpl arguments by
 * position and implies ViewIssues.
 */
package circlet.common.permissions

import circlet.features.Planning
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Uses the same group, default holders, feature and license as MoveIssues but a different code and
 * implies list.
 */
@Planning
object ManageIssues : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.Issues.Manage"),
    "Manage issue settings",
    "Manage settings of the issue tracker",
    ProjectIssues,
    setOf(RightFlags.Member, RightFlags.App),
    true,
    listOf(ViewIssues),
    ProjectFeature.ISSUES,
    OptionalFeature.PLANNING
), ProjectRight
