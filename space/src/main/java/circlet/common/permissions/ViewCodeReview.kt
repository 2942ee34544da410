/*
 * Project right to view code reviews; it depends on VcsRead and is itself the dependency of
 * ViewCodeReviewComments.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewCodeReview : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.CodeReview.View"),
    "View code reviews",
    group = RightGroup.CodeReview,
    flags = setOf(RightFlags.Member, RightFlags.App),
    dependencies = listOf(VcsRead),
    productFeature = ProjectFeature.CODE_REVIEWS,
), ProjectRight
