/*
 * Declares the project right for updating responsibilities; this right implies
 * ViewResponsibilities.
 */
package circlet.common.permissions

import circlet.features.ProjectResponsibilities
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Sets feature to null and omits license, so the default value of that RightImpl parameter
 * applies.
 */
@ProjectResponsibilities
object ManageResponsibilities : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.Responsibilities.Manage"),
    "Update responsibilities",
    group = RightGroup.ProjectResponsibilities,
    defaultRights = setOf(RightFlags.Member, RightFlags.App),
    withItemsOfType = true,
    implies = listOf(ViewResponsibilities),
    feature = null
), ProjectRight
