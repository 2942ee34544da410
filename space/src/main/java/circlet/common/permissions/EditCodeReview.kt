/*
 * Declares the project right to edit code reviews for members and apps, depending on
 * ViewCodeReview under CODE_REVIEWS.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

/**
 * As with DeleteCodeReview, defaultCurator is left to RightImpl's default.
 */
object EditCodeReview : RightImpl(
    type = RightType.Project,
    code = UniqueRightCode("Project.CodeReview.Edit"),
    shortName = "Edit code reviews",
    group = RightGroup.CodeReview,
    assignees = setOf(RightFlags.Member, RightFlags.App),
    dependencies = listOf(ViewCodeReview),
    feature = ProjectFeature.CODE_REVIEWS
), ProjectRight
