/*
 * Defines the non-optional project right for viewing reactions to code-review comments. It depends
 * on ViewCodeReviewComments and is tied to the CODE_REVIEWS project feature.
 */
package circlet.common.permissions

import circlet.features.CodeReview
import circlet.platform.api.permissions.UniqueRightCode

@CodeReview
public object ViewReactionsToCodeReviewComments : RightImpl(
    type = RightType.Project,
    code = UniqueRightCode("Project.CodeReview.ViewReactions"),
    name = "View reactions to comments in code reviews",
    group = RightGroup.CodeReviewComments,
    requiredFlags = setOf(RightFlags.Member, RightFlags.App),
    optional = false,
    dependencies = listOf(ViewCodeReviewComments),
    applicableFeature = ProjectFeature.CODE_REVIEWS
), ProjectRight {
    /**
     * Replaces the inherited defaults propagation with Versioned("2"), the same value the issue
     * participant and issue reaction rights return.
     */
    override val defaultsPropagation: RightPropagation.Versioned
        get() = RightPropagation.Versioned("2")
}
