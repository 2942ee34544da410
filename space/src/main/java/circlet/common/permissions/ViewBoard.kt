/*
 * Project right to view issue boards, marked by the Planning annotation and the optional planning
 * feature. It lists ViewIssues as a dependency, which links board access to issue access, and it
 * sits in the ProjectBoards group.
 */
package circlet.common.permissions

import circlet.features.Planning
import circlet.platform.api.permissions.UniqueRightCode

@Planning
object ViewBoard : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.Planning.Boards.View"),
    "View boards",
    description = "View issue boards",
    group = ProjectBoards,
    flags = setOf(RightFlags.Member, RightFlags.App),
    implicit = true,
    dependencies = listOf(ViewIssues),
    productFeature = ProjectFeature.BOARDS,
    optionalFeature = OptionalFeature.PLANNING,
), ProjectRight
