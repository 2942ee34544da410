/*
 * Project right to view code review comments; it depends on ViewCodeReview and is not implicit.
 */
package circlet.common.permissions

import circlet.features.CodeReview
import circlet.platform.api.permissions.UniqueRightCode

@CodeReview
object ViewCodeReviewComments : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.CodeReview.ViewComments"),
    "View code review comments",
    group = RightGroup.CodeReviewComments,
    flags = setOf(RightFlags.Member, RightFlags.App),
    implicit = false,
    dependencies = listOf(ViewCodeReview),
    productFeature = ProjectFeature.CODE_REVIEWS,
), ProjectRight {
    /**
     * Overrides the inherited defaults propagation with a versioned value tagged "2", the same tag
     * ViewCodeReviewParticipants uses. The getter builds a new instance on each read.
     */
    override val defaultsPropagation: RightPropagation.Versioned
        get() = RightPropagation.Versioned("2")
}
