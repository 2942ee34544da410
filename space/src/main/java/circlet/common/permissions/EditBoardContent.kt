/*
 * Declares the project right to add issues to and remove issues from issue boards, for members and
 * apps, marked @Planning and placed in ProjectBoards.
 */
package circlet.common.permissions

import circlet.features.Planning
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Depends on both ViewBoard and EditIssues, and pairs the BOARDS feature with PLANNING as its
 * optional feature.
 */
@Planning
object EditBoardContent : RightImpl(
    type = RightType.Project,
    code = UniqueRightCode("Project.Planning.Boards.EditContent"),
    shortName = "Manage issue assignment",
    longName = "Add issues to and remove issues from issue boards",
    group = ProjectBoards,
    assignees = setOf(RightFlags.Member, RightFlags.App),
    defaultCurator = true,
    dependencies = listOf(ViewBoard, EditIssues),
    feature = ProjectFeature.BOARDS,
    isFeatureOptional = OptionalFeature.PLANNING
), ProjectRight
