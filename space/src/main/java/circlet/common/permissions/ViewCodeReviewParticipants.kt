/*
 * Deprecated, obsolete right for code review channel participants. Its annotation says
 * ViewCodeReview now manages it, and it lists no dependencies.
 */
package circlet.common.permissions

import circlet.features.CodeReview
import circlet.platform.api.permissions.UniqueRightCode

@CodeReview
@Deprecated("Managed by ViewCodeReview right")
object ViewCodeReviewParticipants : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.CodeReview.ViewParticipants"),
    "View code review channel participants",
    group = RightGroup.CodeReviewComments,
    flags = setOf(RightFlags.Member, RightFlags.App),
    implicit = true,
    productFeature = ProjectFeature.CODE_REVIEWS,
), ProjectRight, ObsoleteRight {
    /**
     * Uses the same versioned propagation tag "2" as ViewCodeReviewComments, rebuilt on every
     * access.
     */
    override val defaultsPropagation: RightPropagation.Versioned
        get() = RightPropagation.Versioned("2")
}
