/*
 * Collects four NsAdmin rights, including NamespaceAdministrator, into one ordered list.
 */
package circlet.common.permissions

val allNsAdminRights: List<NsAdminRight> = listOf(
    NsAdmin.View, NsAdmin.ManageRepositoryConnections, NsAdmin.ManageDevEnvTemplates,
    NsAdmin.NamespaceAdministrator
)
