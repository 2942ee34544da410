/*
 * Defines the closed set of predefined roles that live in a single project context. Each nested
 * object fills in its code, display text, membership type, legacy identifiers and whether its
 * rights can be edited. The private constructor keeps the objects below as the only instances, so
 * a when over this type can be exhaustive.
 */
package circlet.common.permissions

sealed class PredefinedProjectRoleDescriptor private constructor(
    override val code: RoleCode,
    override val title: String,
    override val description: String,
    override val membershipType: PermissionRoleMembershipType,
    override val oldCode: String?,
    override val oldCategory: String?,
    override val immutableRights: Boolean
) : PredefinedRoleDescriptor() {

    override val contextType: PermissionContextType = PermissionContextType.PROJECT

    /**
     * Restricts what this role can hold to project-level rights; any other Right returns false.
     */
    override fun acceptsRight(right: Right): Boolean = right is ProjectRight

    /**
     * Members are assigned explicitly and its rights cannot be changed. oldCode is null, so only
     * oldCategory carries its legacy identity.
     */
    object ProjectAdmin : PredefinedProjectRoleDescriptor(
        code = RoleCode("Project.Admin"),
        title = "Namespace Admin",
        description = "This role defines which permissions are available to namespace administrators " +
                "in this namespace.",
        oldCode = null,
        oldCategory = "PROJECT_ADMINS",
        membershipType = PermissionRoleMembershipType.EXPLICIT,
        immutableRights = true
    )

    @Deprecated("Namespaces (Projects) now only have administrative roles")
    object ProjectAutomation : PredefinedProjectRoleDescriptor(
        code = RoleCode("Project.Automation"),
        title = "Automation Service",
        description = "This role defines which permissions are available to the built-in automation service " +
                "in this namespace.",
        oldCode = null,
        oldCategory = "PROJECT_AUTOMATION",
        membershipType = PermissionRoleMembershipType.IMPLICIT,
        immutableRights = false
    )
}
