/*
 * Declares the project right to create issue boards. It passes a short title, a second longer
 * text, the group and the flags by position rather than by name.
 */
package circlet.common.permissions

import circlet.features.Planning
import circlet.platform.api.permissions.UniqueRightCode

@Planning
object CreateBoard : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.Planning.Boards.Create"),
    "Create boards",
    "Create issue boards",
    ProjectBoards,
    setOf(RightFlags.Member, RightFlags.App),
    allowByDefault = true,
    returns = listOf(ViewBoard),
    requires = ProjectFeature.BOARDS, licenseFeature = OptionalFeature.PLANNING
), ProjectRight
