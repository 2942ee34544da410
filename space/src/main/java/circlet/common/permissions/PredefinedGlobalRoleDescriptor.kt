/*
 * Describes the fixed set of predefined global roles, one object per role. Each carries a role
 * code, a title, a description, a membership type and either an old code or an old category. Each
 * subclass filters the rights it may hold through acceptsRight, from every right for the system
 * admin down to a single right for members. All of them report the global context type.
 */
package circlet.common.permissions

sealed class PredefinedGlobalRoleDescriptor(
    override val code: RoleCode,
    override val title: String,
    override val description: String,
    override val membershipType: PermissionRoleMembershipType,
    override val oldCode: String?,
    override val oldCategory: String?,
    override val immutableRights: Boolean = false
) : PredefinedRoleDescriptor() {

    /**
     * This is the only role here with explicit membership and immutableRights set to true. It is
     * also the only one with an oldCode, "Admin", instead of an oldCategory.
     */
    object GlobalAdmin : PredefinedGlobalRoleDescriptor(
        RoleCode("Global.Admin"),
        title = "System Admin",
        description = "This role defines which permissions are available to system administrators in CodeCanvas. System administrators have full access to CodeCanvas. If you want to create administrators with reduced permissions, create a custom role.",
        membershipType = PermissionRoleMembershipType.EXPLICIT,
        oldCode = "Admin",
        oldCategory = null,
        immutableRights = true
    ) {
        /**
         * Accepts every right with no check.
         */
        override fun acceptsRight(right: Right) = true
    }

    object TeamAdmin : PredefinedGlobalRoleDescriptor(
        RoleCode("Global.TeamAdmin"),
        title = "Team Admin",
        description = "This role defines which permissions are available to the administrators for specific teams. These permissions apply to the team and its members. To add administrators to a team, access the team from the **Administration** menu, then open the **Administrators** page.",
        membershipType = PermissionRoleMembershipType.IMPLICIT,
        oldCode = null,
        oldCategory = "TEAM_ADMINS"
    ) {
        /**
         * A right passes if it is either a SharableProfileRight or a TeamRight, and any other
         * right is rejected.
         */
        override fun acceptsRight(right: Right) =
            right is SharableProfileRight || right is TeamRight
    }

    object TeamLead : PredefinedGlobalRoleDescriptor(
        RoleCode("Global.TeamLead"),
        title = "Team Lead",
        description = "This role defines which permissions are available to team leads so they can view and update information for other members of the team. To designate a team lead, edit the membership record inside the team page, and enable the **Team Lead** option.",
        membershipType = PermissionRoleMembershipType.IMPLICIT,
        oldCode = null,
        oldCategory = "TEAM_LEADS"
    ) {
        override fun acceptsRight(right: Right) =
            right is SharableProfileRight
    }

    object Manager : PredefinedGlobalRoleDescriptor(
        RoleCode("Global.Manager"),
        title = "Manager",
        description = "This role defines which permissions are available to managers so they can view and update information for their subordinates. To designate a manager, open the membership record of a subordinate inside the team, and select a member in the **Manager** setting.",
        membershipType = PermissionRoleMembershipType.IMPLICIT,
        oldCode = null,
        oldCategory = "MANAGERS"
    ) {
        /**
         * Uses the same filter as TeamLead, so both roles accept the same kinds of rights.
         */
        override fun acceptsRight(right: Right) =
            right is SharableProfileRight
    }

    object Member : PredefinedGlobalRoleDescriptor(
        RoleCode("Global.OrgMember"),
        title = "Member",
        description = "This role defines the base level of permissions that are available to every member of the organization. Specific permissions that are not enabled for this role can be granted separately at the group or namspace level.",
        membershipType = PermissionRoleMembershipType.IMPLICIT,
        oldCode = null,
        oldCategory = "ORG_MEMBER"
    ) {
        /**
         * Only the CreateNamespaces object passes, because the check is against that one object's
         * type.
         */
        override fun acceptsRight(right: Right) =
            right is OrganizationMember.CreateNamespaces
    }

    object Self : PredefinedGlobalRoleDescriptor(
        RoleCode("Global.OrgMember.Self"),
        title = "Member Self",
        description = "This role defines which permissions are available to members for the purpose of editing their own records.",
        membershipType = PermissionRoleMembershipType.IMPLICIT,
        oldCode = null,
        oldCategory = "ORG_MEMBER_SELF"
    ) {
        /**
         * Accepts any ProfileRight, which matches the role's purpose of editing the member's own
         * records.
         */
        override fun acceptsRight(right: Right) =
            right is ProfileRight
    }

    /**
     * It is final, so no role can override it, and every global role reports the GLOBAL context.
     */
    final override val contextType = PermissionContextType.GLOBAL
}
