/*
 * Declares five global rights for system administration, each a singleton built from RightImpl
 * with a code string, a display name, a description and flags, and all placed in SystemAdminGroup.
 * Four of them also implement the sealed SystemAdminRight marker, so callers can treat them as one
 * closed family. The fifth implements GlobalRight directly.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object SystemAdmin {
    /**
     * This is the only right here with a dependency: it lists NsAdmin.ManageDevEnvTemplates, which
     * ties the global template right to the per-namespace one. Its description says it does not
     * reach other users' environments or their personal data.
     */
    object ManageAllDevEnvTemplates : RightImpl(
        RightType.Global,
        UniqueRightCode("SystemAdmin.ManageAllDevEnvTemplates"),
        "Manage global dev environment settings",
        "Managing global dev environment settings like IDE feeds, default IDE versions, and instance types.\nManaging dev environment templates in all namespaces.\nNote that it doesn't grant permission to connect to other users' dev environments or read any personal data from their dev environments.",
        group = SystemAdminGroup,
        flags = setOf(RightFlags.Member, RightFlags.App),
        dependencies = listOf(NsAdmin.ManageDevEnvTemplates),
    ), SystemAdminRight

    object ManageInfra : RightImpl(
        RightType.Global,
        UniqueRightCode("SystemAdmin.ManageInfra"),
        "Manage infrastructure",
        "Managing computing platforms and cloud policies.",
        group = SystemAdminGroup,
        flags = setOf(RightFlags.Member, RightFlags.App),
    ), SystemAdminRight

    object ManageUsers : RightImpl(
        RightType.Global,
        UniqueRightCode("SystemAdmin.ManageUsers"),
        "Manage users and user personal data",
        "Managing the personal data of any user in the system.\nManaging groups.",
        group = SystemAdminGroup,
        flags = setOf(RightFlags.Member, RightFlags.App),
    ), SystemAdminRight

    /**
     * Its flags include Implicit and leave out App, unlike the other rights in this object.
     */
    object Superadmin : RightImpl(
        RightType.Global,
        UniqueRightCode("SystemAdmin.Superadmin"),
        "Manage installation",
        "Managing all system settings.\nManaging custom roles and administrative permissions.",
        group = SystemAdminGroup,
        flags = setOf(RightFlags.Member, RightFlags.Implicit),
    ), SystemAdminRight

    /**
     * Its code string uses ViewDebugData rather than the object name ViewExecutionDebugData.
     */
    object ViewExecutionDebugData : RightImpl(
        RightType.Global,
        UniqueRightCode("SystemAdmin.ViewDebugData"),
        "View debug data",
        "Allows to view debug data of dev environments and warm-ups",
        group = SystemAdminGroup,
        flags = setOf(RightFlags.Member, RightFlags.App),
    ), GlobalRight
}
