/*
 * Defines the project right to modify deployment targets. It can be inherited, is granted to
 * members and apps, sits in the project deployments group and is tied to the deployments feature.
 */
package circlet.common.permissions

import circlet.features.Deployments
import circlet.platform.api.permissions.UniqueRightCode

@Deployments
object WriteDeployTargets : RightImpl(
    objectType = RightType.Project,
    code = UniqueRightCode("Project.Deployments.Targets.Modify"),
    title = "Modify deployment targets",
    subtitle = "Modify deployment targets in a project",
    group = ProjectDeploymentsRights,
    flags = setOf(RightFlags.Member, RightFlags.App),
    inheritable = true,
    units = ProjectFeature.DEPLOYMENTS
), ProjectRight
