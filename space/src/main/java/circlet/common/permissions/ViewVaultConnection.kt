/*
 * Defines the project right Project.VaultConnection.View in the VaultConnection group, with the
 * Member and App flags and no applicable project feature.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

public object ViewVaultConnection : RightImpl(
    type = RightType.Project,
    code = UniqueRightCode("Project.VaultConnection.View"),
    name = "View Vault connections",
    description = "View Vault connections",
    group = RightGroup.VaultConnection,
    requiredFlags = setOf(RightFlags.Member, RightFlags.App),
    applicableFeature = null
), ProjectRight
