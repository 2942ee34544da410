/*
 * Defines the project right to post comments on code reviews. It is tied to the code reviews
 * project feature and is granted by default to members and apps.
 */
package circlet.common.permissions

import circlet.features.CodeReview
import circlet.platform.api.permissions.UniqueRightCode

@CodeReview
object PostCodeReviewComments : RightImpl(
    type = RightType.Project,
    code = UniqueRightCode("Project.CodeReview.PostComments"),
    name = "Post comments to code reviews",
    group = RightGroup.CodeReviewComments,
    saneDefaults = setOf(RightFlags.Member, RightFlags.App),
    sanitizerOverride = true,
    marker = ProjectFeature.CODE_REVIEWS
), ProjectRight {
    /**
     * Overrides default propagation with a versioned value of "2"; the getter builds a new object
     * on each read.
     */
    override val defaultsPropagation: RightPropagation.Versioned
        get() = RightPropagation.Versioned("2")
}
