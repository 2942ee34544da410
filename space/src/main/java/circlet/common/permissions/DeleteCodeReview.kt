/*
 * Declares the project right to delete code reviews for members or apps, depending on
 * ViewCodeReview and tied to CODE_REVIEWS.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

/**
 * defaultCurator is not passed, so it takes RightImpl's default.
 */
object DeleteCodeReview : RightImpl(
    type = RightType.Project,
    code = UniqueRightCode("Project.CodeReview.Delete"),
    shortName = "Delete code reviews",
    group = RightGroup.CodeReview,
    assignees = setOf(RightFlags.Member, RightFlags.App),
    dependencies = listOf(ViewCodeReview),
    feature = ProjectFeature.CODE_REVIEWS
), ProjectRight
