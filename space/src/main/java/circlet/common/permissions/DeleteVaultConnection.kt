/*
 * Declares the project right to delete Vault connections for members and apps, with
 * ViewVaultConnection as its dependency and no feature gate.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

/**
 * Passes a longName identical to its shortName.
 */
object DeleteVaultConnection : RightImpl(
    type = RightType.Project,
    code = UniqueRightCode("Project.VaultConnection.Delete"),
    shortName = "Delete Vault connections",
    longName = "Delete Vault connections",
    group = RightGroup.VaultConnection,
    assignees = setOf(RightFlags.Member, RightFlags.App),
    defaultCurator = true,
    dependencies = listOf(ViewVaultConnection),
    feature = null,
), ProjectRight
