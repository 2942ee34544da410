/*
 * Declares the remote API for permission roles. Roles are created and listed within a
 * PermissionContextIdentifier, then renamed, deleted, given or stripped of right codes, and
 * assigned to teams and profiles. Most of these calls take a roleId string rather than a role
 * object. Every routed method lists the rights allowed to call it: reads accept Superadmin,
 * namespace View or ViewChannel, while changes need Superadmin, NamespaceAdministrator or
 * AdminChannel.
 */
package circlet.client.api

import circlet.client.api.td.TeamIdentifier
import circlet.common.permissions.AdminChannel
import circlet.common.permissions.NsAdmin
import circlet.common.permissions.SystemAdmin
import circlet.common.permissions.ViewChannel
import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

@HttpApi(resource = "permission-roles")
@HttpApiDeprecated(
    "Candidate to be removed from CodeCanvas",
    since = "2024-04-03",
    hidden = true
)
interface PermissionEditor : Api {

    @HttpApiDoc("""Create new custom permission role in specified permission context""")
    @Http.Post("create", displayName = "Create role")
    @Rights(rights = [SystemAdmin.Superadmin::class, NsAdmin.NamespaceAdministrator::class, AdminChannel::class])
    suspend fun createRole(contextIdentifier: PermissionContextIdentifier, name: String): RoleDTO

    @HttpApiDoc(
        """List all permission roles in permission context"""
    )
    /**
     * Uses POST although it only reads. The context is passed as an identifier object, not as a
     * path segment.
     */
    @Http.Post("get", displayName = "Get roles")
    @Rights(rights = [SystemAdmin.Superadmin::class, NsAdmin.View::class, ViewChannel::class])
    suspend fun getRoles(contextIdentifier: PermissionContextIdentifier): List<RoleDTO>

    @HttpApiDoc(
        """Update custom permission role name"""
    )
    /**
     * Shares the "{roleId}" path with deleteRole, and only the update versus delete verb tells
     * them apart.
     */
    @Rest.Update("{roleId}", displayName = "Update role")
    @Rights(rights = [SystemAdmin.Superadmin::class, NsAdmin.NamespaceAdministrator::class, AdminChannel::class])
    suspend fun updateRole(roleId: String, name: String)

    @HttpApiDoc(
        """Delete custom permission role"""
    )
    @Rest.Delete("{roleId}", displayName = "Delete role")
    @Rights(rights = [SystemAdmin.Superadmin::class, NsAdmin.NamespaceAdministrator::class, AdminChannel::class])
    suspend fun deleteRole(roleId: String)

    @HttpApiDoc("""Get role permissions""")
    @Rest.Query("{roleId}/permissions", displayName = "Get role permissions")
    @Rights(rights = [SystemAdmin.Superadmin::class, NsAdmin.View::class, ViewChannel::class])
    suspend fun getRolePermissions(roleId: String): List<RightDTO>

    @HttpApiDoc(
        """Grant permissions to the specified role. You can get the list of all permissions applicable to the role using "Get all" method."""
    )
    /**
     * Grant and revoke share "{roleId}/permissions" and both take right code strings. The create
     * or delete verb decides the direction.
     */
    @Rest.Create("{roleId}/permissions", displayName = "Grant role permissions")
    @Rights(rights = [SystemAdmin.Superadmin::class, NsAdmin.NamespaceAdministrator::class, AdminChannel::class])
    suspend fun grantRolePermissions(
        roleId: String,
        rightCodes: List<String>
    )

    @HttpApiDoc(
        """Revoke permissions from the specified role."""
    )
    @Rest.Delete("{roleId}/permissions", displayName = "Revoke role permissions")
    @Rights(rights = [SystemAdmin.Superadmin::class, NsAdmin.NamespaceAdministrator::class, AdminChannel::class])
    suspend fun revokeRolePermissions(
        roleId: String,
        rightCodes: List<String>
    )

    /**
     * Takes RightUpdateDTO entries instead of bare codes, and has no route or Rights annotation of
     * its own here.
     */
    suspend fun updateRoleRights(
        roleId: String,
        updates: List<RightUpdateDTO>
    )

    @HttpApiDoc(
        """Reset permissions for the role to the standard ones. Only applicable to roles with PermissionRoleType = PREDEFINED, not applicable to custom roles."""
    )
    /**
     * A POST on a per-role action path rather than an update of the role itself.
     */
    @Http.Post("{roleId}/reset-role-permissions-to-default", displayName = "Reset role permissions to default")
    @Rights(rights = [SystemAdmin.Superadmin::class, NsAdmin.NamespaceAdministrator::class, AdminChannel::class])
    suspend fun resetRolePermissionsToDefault(roleId: String)

    @HttpApiDoc(
        """Get list of teams with the specified role"""
    )
    /**
     * addRoleTeam and removeRoleTeam take the team as a TeamIdentifier path parameter on this same
     * base path.
     */
    @Rest.Query("{roleId}/teams", displayName = "Get role teams")
    @Rights(rights = [SystemAdmin.Superadmin::class, NsAdmin.View::class, ViewChannel::class])
    suspend fun getRoleTeams(roleId: String): List<Ref<TD_Team>>

    @HttpApiDoc(
        """Assign permission role to the team"""
    )
    /**
     * Assigning a role to teams or to profiles needs the same change rights as editing the role.
     */
    @Rest.Create("{roleId}/teams/{team}", displayName = "Add role team")
    @Rights(rights = [SystemAdmin.Superadmin::class, NsAdmin.NamespaceAdministrator::class, AdminChannel::class])
    suspend fun addRoleTeam(
        roleId: String,
        team: TeamIdentifier
    )

    @HttpApiDoc(
        """Remove permission role from the team"""
    )
    @Rest.Delete("{roleId}/teams/{team}", displayName = "Remove role team")
    @Rights(rights = [SystemAdmin.Superadmin::class, NsAdmin.NamespaceAdministrator::class, AdminChannel::class])
    suspend fun removeRoleTeam(
        roleId: String,
        team: TeamIdentifier
    )

    @HttpApiDoc(
        """Get list of profiles with the specified role"""
    )
    /**
     * Follows the same pattern as teams, for profiles: refs are returned, and add and remove take
     * a ProfileIdentifier in the path.
     */
    @Rest.Query("{roleId}/profiles", displayName = "Get role members")
    @Rights(rights = [SystemAdmin.Superadmin::class, NsAdmin.View::class, ViewChannel::class])
    suspend fun getRoleMembers(roleId: String): List<Ref<TD_MemberProfile>>

    @HttpApiDoc(
        """Assign permission role to the profile"""
    )
    @Rest.Create("{roleId}/profiles/{profile}", displayName = "Add role member")
    @Rights(rights = [SystemAdmin.Superadmin::class, NsAdmin.NamespaceAdministrator::class, AdminChannel::class])
    suspend fun addRoleMember(
        roleId: String,
        profile: ProfileIdentifier
    )

    @HttpApiDoc(
        """Remove permission role from the profile"""
    )
    @Rest.Delete("{roleId}/profiles/{profile}", displayName = "Remove role member")
    @Rights(rights = [SystemAdmin.Superadmin::class, NsAdmin.NamespaceAdministrator::class, AdminChannel::class])
    suspend fun removeRoleMember(
        roleId: String,
        profile: ProfileIdentifier
    )

    /**
     * Neither of the last two methods has a route or Rights annotation. This one lists right
     * descriptors for a context, and the next resolves a scope string to an XScopeApi.
     */
    suspend fun rightsAvailableForScopeInContext(contextIdentifier: PermissionContextIdentifier): List<RightDescriptorDTO>
    suspend fun resolveScope(scope: String): XScopeApi
}
