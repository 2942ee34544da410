/*
 * Declares a deprecated project right for adding participants to code review discussions. It is
 * kept as an ObsoleteRight, is available to members and apps, and is tied to the CODE_REVIEWS
 * project feature.
 */
package circlet.common.permissions

import circlet.features.CodeReview
import circlet.platform.api.permissions.UniqueRightCode

@CodeReview
@Deprecated(message = "Managed by EditCodeReview right")
object AddParticipantsToCodeReview : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.CodeReview.AddParticipants"),
    "Add participants to code review discussions and threads",
    group = RightGroup.CodeReviewComments,
    flags = setOf(RightFlags.Member, RightFlags.App),
    allowByDefault = true,
    returns = listOf(ViewCodeReviewParticipants),
    requires = ProjectFeature.CODE_REVIEWS
), ProjectRight, ObsoleteRight {
    /**
     * Every read builds a new Versioned value with the label "2", the same label used by the issue
     * and code review comment rights here.
     */
    override val defaultsPropagation: RightPropagation.Versioned
        get() = RightPropagation.Versioned("2")
}
