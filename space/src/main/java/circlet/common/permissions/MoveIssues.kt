/*
 * Declares the project right to move issues into other projects; it implies both ViewIssues and
 * EditIssues and sits under the ISSUES feature and PLANNING license.
 */
package circlet.common.permissions

import circlet.features.Planning
import circlet.platform.api.permissions.UniqueRightCode

@Planning
object MoveIssues : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.Issue.Move"),
    "Move issues",
    "Move issues into other projects",
    ProjectIssues,
    setOf(RightFlags.Member, RightFlags.App),
    true,
    listOf(ViewIssues, EditIssues),
    ProjectFeature.ISSUES,
    OptionalFeature.PLANNING
), ProjectRight
