/*
 * Defines the project right to post comments on issues. It is marked with the issues project
 * feature, linked to the PLANNING optional feature, and granted by default to members and apps.
 */
package circlet.common.permissions

import circlet.features.Planning
import circlet.platform.api.permissions.UniqueRightCode

@Planning
object PostIssueComments : RightImpl(
    type = RightType.Project,
    code = UniqueRightCode("Project.Issues.PostComments"),
    name = "Post comments to issues",
    group = IssueComments,
    saneDefaults = setOf(RightFlags.Member, RightFlags.App),
    sanitizerOverride = true,
    marker = ProjectFeature.ISSUES,
    optionalFeature = OptionalFeature.PLANNING
), ProjectRight {
    /**
     * Overrides default propagation with a versioned value of "2", built anew on each read.
     */
    override val defaultsPropagation: RightPropagation.Versioned
        get() = RightPropagation.Versioned("2")
}
