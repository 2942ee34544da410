/*
 * Defines the project right to modify deployments. It can be inherited and is granted to members
 * and apps, with the same group and feature unit as the deployment-targets right.
 */
package circlet.common.permissions

import circlet.features.Deployments
import circlet.platform.api.permissions.UniqueRightCode

@Deployments
object WriteDeploymentEvents : RightImpl(
    objectType = RightType.Project,
    code = UniqueRightCode("Project.Deployments.Modify"),
    title = "Modify deployments",
    subtitle = "Modify deployments in a project",
    group = ProjectDeploymentsRights,
    flags = setOf(RightFlags.Member, RightFlags.App),
    inheritable = true,
    units = ProjectFeature.DEPLOYMENTS
), ProjectRight
