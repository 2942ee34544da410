/*
 * Collects four SystemAdmin rights, including Superadmin, into one ordered list.
 */
package circlet.common.permissions

val allSystemAdminRights: List<SystemAdminRight> = listOf(
    SystemAdmin.ManageAllDevEnvTemplates, SystemAdmin.ManageInfra, SystemAdmin.ManageUsers,
    SystemAdmin.Superadmin
)
