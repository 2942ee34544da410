/*
 * Groups the namespace administration rights as objects nested under NsAdmin; each one is a
 * project-type NsAdminRight in NsAdminGroup, and every right other than View implies View.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

/**
 * Acts only as a container; NsAdmin itself extends nothing and defines no members of its own.
 */
object NsAdmin {

    /**
     * Base right that the other three imply; it passes no description, withItemsOfType, implies or
     * feature, so those parameters keep their defaults.
     */
    object View : RightImpl(
        RightType.Project,
        UniqueRightCode("NsAdmin.View"),
        "View namespace details",
        group = NsAdminGroup,
        defaultRights = setOf(RightFlags.Member, RightFlags.App)
    ), NsAdminRight

    object ManageRepositoryConnections : RightImpl(
        RightType.Project,
        UniqueRightCode("NsAdmin.ManageRepositoryConnections"),
        "Manage all repository connections",
        "Managing Git repository connections in the namespace.",
        NsAdminGroup,
        setOf(RightFlags.Member, RightFlags.App),
        implies = listOf(View)
    ), NsAdminRight

    /**
     * The description is joined from three lines and states that this right does not allow
     * connecting to other users' dev environments or reading their personal data.
     */
    object ManageDevEnvTemplates : RightImpl(
        RightType.Project,
        UniqueRightCode("NsAdmin.ManageDevEnvTemplates"),
        "Manage all dev environment templates",
        "Managing any dev environment template in the namespace.\n" +
                "Managing any dev environment in the namespace and performing administrative actions (e.g., force stopping or deleting dev environments).\n" +
                "Note that it doesn't grant permission to connect to other users' dev environments or read any personal data from their dev environments.",
        NsAdminGroup,
        setOf(RightFlags.Member, RightFlags.App),
        implies = listOf(View)
    ), NsAdminRight

    /**
     * Its default rights include Implicit instead of App, unlike the other three rights in
     * NsAdmin.
     */
    object NamespaceAdministrator : RightImpl(
        RightType.Project,
        UniqueRightCode("NsAdmin.NamespaceAdministrator"),
        "Namespace administrator",
        "Manage namespace settings.\n" +
                "Manage namespace administrators and custom roles.",
        NsAdminGroup,
        setOf(RightFlags.Member, RightFlags.Implicit),
        implies = listOf(View)
    ), NsAdminRight
}
