/*
 * Declares the HTTP API for support profiles under the administration/support resource, marked
 * deprecated and hidden. Two methods use the old create-style mapping, while
 * getOrCreateSupportProfile is a REST create call and the only one here restricted to superadmins.
 */
package circlet.client.api.support

import circlet.common.permissions.SystemAdmin
import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.OldHttpApiMethod
import circlet.platform.api.annotations.RESTMethodKind
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

@HttpApiDeprecated(since = "2024-04-03", message = "Candidate to be removed from CodeCanvas", hidden = true)
@HttpApi(resource = "administration/support")
interface SupportService : Api {
    /**
     * Returns a nullable profile, unlike the get-or-create variant below.
     */
    @OldHttpApiMethod(RESTMethodKind.CREATE)
    suspend fun getSupportProfile(): SupportProfileDTO?

    @HttpApiDoc(doc = "Create a profile for support")
    @Rest.Create
    @Rights(rights = [SystemAdmin.Superadmin::class])
    @DefaultParameterValues(params = [])
    suspend fun getOrCreateSupportProfile(): SupportProfileDTO

    /**
     * Takes the access setting to store and returns nothing.
     */
    @OldHttpApiMethod(RESTMethodKind.CREATE)
    suspend fun updateSupportProfileSettings(
        access: JbSupportAccess,
    )
}
