/*
 * Declares the project right to create code reviews. It omits allowByDefault, leaving that value
 * to RightImpl's default, and carries no feature annotation.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object CreateCodeReview : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.CodeReview.Create"),
    "Create code reviews",
    group = RightGroup.CodeReview,
    flags = setOf(RightFlags.Member, RightFlags.App),
    returns = listOf(ViewCodeReview),
    requires = ProjectFeature.CODE_REVIEWS
), ProjectRight
