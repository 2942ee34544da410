/*
 * Declares HTTP endpoints for creating, listing, updating and deleting a profile's application
 * passwords under the team-directory/profiles resource, keyed by {profile} and, for single items,
 * {passwordId}. Unlike the token APIs, these methods take no expiry, and none carries @HttpApiDoc.
 */
package circlet.client.api.auth.twoFA

import circlet.client.api.PermissionScope
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.Rest
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApiDeprecated(message = "Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
@HttpApi(
    resource = "team-directory/profiles"
)
interface ApplicationPasswords : Api {
    @Rest.Create(
        path = "{profile}/application-passwords"
    )
    /**
     * Returns the new password record paired with a String, or null as a whole.
     */
    suspend fun createApplicationPassword(profile: ProfileIdentifier, name: String, @PermissionScope scope: String) : Pair<ES_ApplicationPassword, String>?

    @Rest.Query(
        path = "{profile}/application-passwords"
    )
    /**
     * Paged through batchInfo; the returned Batch is nullable.
     */
    suspend fun applicationPasswords(batchInfo : BatchInfo, profile: ProfileIdentifier): Batch<ES_ApplicationPassword>?

    @Rest.Update(
        path = "{profile}/application-passwords/{passwordId}"
    )
    /**
     * Name and scope default to null, so a call may pass either one, both, or neither.
     */
    suspend fun updateApplicationPassword(profile: ProfileIdentifier, passwordId: String, name: String? = null, @PermissionScope scope: String? = null)

    @Rest.Delete(
        path = "{profile}/application-passwords/{passwordId}"
    )
    suspend fun deleteApplicationPassword(profile: ProfileIdentifier, passwordId: String)
}
