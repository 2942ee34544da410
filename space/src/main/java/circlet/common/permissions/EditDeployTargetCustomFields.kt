/*
 * Declares a global right for managing custom fields on deployment targets, for members and apps,
 * with no project feature.
 */
package circlet.common.permissions

import circlet.features.Deployments
import circlet.platform.api.permissions.UniqueRightCode

@Deployments
object EditDeployTargetCustomFields : RightImpl(
    type = RightType.Global,
    code = UniqueRightCode("DeployTargets.CustomFields.Edit"),
    shortName = "Manage custom fields for targets",
    group = RightGroup.GlobalDeploymentsRights,
    assignees = setOf(RightFlags.Member, RightFlags.App),
    defaultCurator = true,
    feature = null,
), GlobalRight
