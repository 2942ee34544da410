/*
 * Decides whether a permission role may carry a 2FA requirement. The JvmName annotation gives the
 * Java class the name TwoFactorAuthenticationRequirementsKt, avoiding the default name that would
 * end in a second Kt.
 */
@file:JvmName("TwoFactorAuthenticationRequirementsKt")

package circlet.client.api.auth.twoFA

import circlet.common.permissions.PermissionContextType
import circlet.common.permissions.PermissionRoleType
import circlet.common.permissions.RoleCode
import circlet.common.permissions.PredefinedGlobalRoleDescriptor

/**
 * Only the global admin and member predefined role codes are listed.
 */
val predefined2FARequirementSupportingRoles = setOf(PredefinedGlobalRoleDescriptor.GlobalAdmin.code, PredefinedGlobalRoleDescriptor.Member.code)

fun is2FARequirementSupportingRole(code: String, type: PermissionRoleType, contextType: PermissionContextType): Boolean {
    // Both parts must hold. For example, a custom role in a non-global context gives false, while
    // the member code in the global context gives true.
    return (type == PermissionRoleType.CUSTOM || RoleCode(code) in predefined2FARequirementSupportingRoles) && contextType == PermissionContextType.GLOBAL
}
