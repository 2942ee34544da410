/*
 * Declares get and set endpoints for a permission role's 2FA requirement. Both use the same
 * {roleId}/2-fa-requirement path under permission-roles and differ only by HTTP verb. Both are
 * limited by @Rights to superadmins and namespace administrators.
 */
package circlet.client.api.auth.twoFA

import circlet.common.permissions.NsAdmin
import circlet.common.permissions.SystemAdmin
import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

@HttpApiDeprecated(message = "Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
@HttpApi(
    resource = "permission-roles"
)
interface TwoFactorAuthenticationRequirements : Api {
    @Rest.Get(
        path = "{roleId}/2-fa-requirement",
        displayName = "Get 2FA requirement"
    )
    /**
     * The role is named by a plain String id, and the result type is nullable.
     */
    @Rights(SystemAdmin.Superadmin::class, NsAdmin.NamespaceAdministrator::class)
    @HttpApiDoc("Get 2FA requirement for permission role")
    suspend fun get2FARequirementForRole(roleId: String): TwoFactorAuthenticationRequirement?

    @Rest.Update(
        path = "{roleId}/2-fa-requirement",
        displayName = "Set 2FA requirement"
    )
    /**
     * required is a nullable Boolean that defaults to null, so a call may leave it out.
     */
    @Rights(SystemAdmin.Superadmin::class, NsAdmin.NamespaceAdministrator::class)
    @HttpApiDoc("Set 2FA requirement for permission role")
    suspend fun set2FARequirementForRole(roleId: String, required: Boolean? = null)
}
