/*
 * Defines global template roles, each paired with one project role descriptor. The template copies
 * that role's title, oldCode and oldCategory and supplies its own code and description. Membership
 * is always implicit, and its rights are always fixed. Its description says it sets the
 * permissions available in new namespaces.
 */
package circlet.common.permissions

sealed class PredefinedProjectTemplateRoleDescriptor private constructor(
    code: RoleCode,
    val projectRoleDescriptor: PredefinedProjectRoleDescriptor,
    description: String
) : PredefinedGlobalRoleDescriptor(
    code,
    projectRoleDescriptor.title,
    description,
    PermissionRoleMembershipType.IMPLICIT,
    projectRoleDescriptor.oldCode,
    projectRoleDescriptor.oldCategory
) {

    /**
     * Always true for every template, even where the paired project role allows edits;
     * ProjectAutomation has immutableRights false, but its template does not.
     */
    override val immutableRights: Boolean = true

    /**
     * Accepts only project rights even though the descriptor is global, matching the project role
     * it is paired with.
     */
    override fun acceptsRight(right: Right): Boolean {
        return right is ProjectRight
    }

    object ProjectAdminTemplate : PredefinedProjectTemplateRoleDescriptor(
        code = RoleCode("ProjectTemplate.Admin"),
        projectRoleDescriptor = PredefinedProjectRoleDescriptor.ProjectAdmin,
        description = "This template defines which permissions are available to namespace administrators in new namespaces. " +
                "Namespace administrators have full access to resources within their namespaces."
    )

    @Deprecated("There's no more Automation in CodeCanvas")
    object ProjectAutomationTemplate : PredefinedProjectTemplateRoleDescriptor(
        code = RoleCode("ProjectTemplate.Automation"),
        projectRoleDescriptor = PredefinedProjectRoleDescriptor.ProjectAutomation,
        description = "This template defines which permissions are available to the built-in automation service " +
                "in new projects. The permissions that are assigned to the corresponding **Automation Service** " +
                "role can be changed at the namespace level."
    )

}
