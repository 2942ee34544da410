/*
 * Defines the project right Project.Responsibilities.View in the ProjectResponsibilities group,
 * with the Member and App flags and no applicable project feature.
 */
package circlet.common.permissions

import circlet.features.ProjectResponsibilities
import circlet.platform.api.permissions.UniqueRightCode

@ProjectResponsibilities
public object ViewResponsibilities : RightImpl(
    type = RightType.Project,
    code = UniqueRightCode("Project.Responsibilities.View"),
    name = "View responsibilities",
    group = RightGroup.ProjectResponsibilities,
    requiredFlags = setOf(RightFlags.Member, RightFlags.App),
    applicableFeature = null
), ProjectRight
