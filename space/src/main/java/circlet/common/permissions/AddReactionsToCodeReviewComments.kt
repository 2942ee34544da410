/*
 * Declares the project right to react to code review comments. It is granted to members only, with
 * no App flag, and lists ViewCodeReviewComments as its returned right.
 */
package circlet.common.permissions

import circlet.features.CodeReview
import circlet.platform.api.permissions.UniqueRightCode

@CodeReview
object AddReactionsToCodeReviewComments : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.CodeReview.AddReactions"),
    "Add reactions to comments in code reviews",
    group = RightGroup.CodeReviewComments,
    flags = setOf(RightFlags.Member),
    allowByDefault = true,
    returns = listOf(ViewCodeReviewComments),
    requires = ProjectFeature.CODE_REVIEWS
), ProjectRight {
    /**
     * Uses the same Versioned label "2" as the other comment rights.
     */
    override val defaultsPropagation: RightPropagation.Versioned
        get() = RightPropagation.Versioned("2")
}
