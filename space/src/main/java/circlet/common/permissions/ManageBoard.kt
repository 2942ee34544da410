/*
 * Declares the project right to change issue board settings and delete boards, tied to the BOARDS
 * project feature and the PLANNING option.
 */
package circlet.common.permissions

import circlet.common.permissions.RightFlags.App
import circlet.common.permissions.RightType.Project
import circlet.features.Planning
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Lists ViewBoard in rightImplies; members, apps and guests may be granted it, and it belongs to
 * the ProjectBoards group.
 */
@Planning
object ManageBoard : RightImpl(
    type = Project,
    unique = UniqueRightCode("Project.Planning.Boards.Manage"),
    name = "Manage boards",
    description = "Update issue board settings and delete issue boards",
    group = ProjectBoards,
    flags = setOf(RightFlags.Member, App),
    isEnabledForGuests = true,
    feature = ProjectFeature.BOARDS,
    availableIn = OptionalFeature.PLANNING,
    rightImplies = listOf(ViewBoard)
), ProjectRight
