/*
 * Declares the project right for adding, editing or removing planning tags, with no implied rights
 * given.
 */
package circlet.common.permissions

import circlet.features.Planning
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Names feature and license after the positional true, which skips implies so its default applies.
 */
@Planning
object ManageTags : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.Issues.ManageTags"),
    "Manage tags",
    "Add, edit or remove planning tags",
    ProjectIssues,
    setOf(RightFlags.Member, RightFlags.App),
    true,
    feature = null,
    license = OptionalFeature.PLANNING
), ProjectRight
