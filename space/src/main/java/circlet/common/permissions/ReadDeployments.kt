/*
 * Project right to view deployments, grouped under ProjectDeploymentsRights and flagged for
 * members and apps. It sets applyToRequiredRoles, takes DEPLOYMENTS as its enabledFrom feature,
 * and carries the Deployments annotation.
 */
package circlet.common.permissions

import circlet.features.Deployments
import circlet.platform.api.permissions.UniqueRightCode

@Deployments
object ReadDeployments : RightImpl(
    type = RightType.Project,
    uniqueCode = UniqueRightCode("Project.Deployments.View"),
    title = "View deployments",
    description = "View deployments in a project",
    parent = ProjectDeploymentsRights,
    flags = setOf(RightFlags.Member, RightFlags.App),
    applyToRequiredRoles = true,
    enabledFrom = ProjectFeature.DEPLOYMENTS
), ProjectRight
