/*
 * Declares the project right to create or edit Vault connections; it implies ViewVaultConnection
 * and passes no license argument.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ModifyVaultConnection : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.VaultConnection.Modify"),
    "Modify Vault connections",
    "Create or edit Vault connections",
    RightGroup.VaultConnection,
    setOf(RightFlags.Member, RightFlags.App),
    true,
    listOf(ViewVaultConnection),
    null
), ProjectRight
