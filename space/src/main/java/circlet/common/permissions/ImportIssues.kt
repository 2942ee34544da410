/*
 * Declares the project right to import issues, bound to the ISSUES project feature and offered
 * only with the PLANNING option.
 */
package circlet.common.permissions

import circlet.common.permissions.RightFlags.App
import circlet.common.permissions.RightType.Project
import circlet.features.Planning
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Unlike ManageBoard, it gives no rightImplies, so importing does not list any viewing right it
 * includes.
 */
@Planning
object ImportIssues : RightImpl(
    type = Project,
    unique = UniqueRightCode("Project.Issues.Import"),
    name = "Import issues",
    description = "Import issues",
    group = ProjectIssues,
    flags = setOf(RightFlags.Member, App),
    isEnabledForGuests = true,
    feature = ProjectFeature.ISSUES,
    availableIn = OptionalFeature.PLANNING
), ProjectRight
