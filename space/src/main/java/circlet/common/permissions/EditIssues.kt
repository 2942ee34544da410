/*
 * Declares the project right to update issues created by other users, for members and apps,
 * depending on ViewIssues.
 */
package circlet.common.permissions

import circlet.features.Planning
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Gated by the ISSUES feature with PLANNING optional; EditBoardContent lists this right among its
 * dependencies.
 */
@Planning
object EditIssues : RightImpl(
    type = RightType.Project,
    code = UniqueRightCode("Project.Issues.Edit"),
    shortName = "Update issues",
    longName = "Update issues that were created by other users",
    group = ProjectIssues,
    assignees = setOf(RightFlags.Member, RightFlags.App),
    defaultCurator = true,
    dependencies = listOf(ViewIssues),
    feature = ProjectFeature.ISSUES,
    isFeatureOptional = OptionalFeature.PLANNING
), ProjectRight
