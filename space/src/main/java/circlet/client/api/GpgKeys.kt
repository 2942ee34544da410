/*
 * Declares the HTTP API for a profile's public GPG keys: listing, adding, deleting and revoking
 * them. Listing names no required right, while each change requires EditProfile2. The interface is
 * marked deprecated and hidden.
 */
package circlet.client.api

import circlet.common.permissions.EditProfile2
import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

@HttpApi(resource = "team-directory/profiles/{profile}/gpg-keys")
@HttpApiDeprecated("Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
interface GpgKeys : Api {
    @Rest.Query(displayName = "List public GPG keys")
    @Rights()
    @HttpApiDoc("List GPG public keys associated with a profile")
    suspend fun publicGpgKeys(profile: ProfileIdentifier): List<GpgKeyData>

    /**
     * The comment argument may be omitted, and the stored key is returned as GpgKeyData.
     */
    @Rest.Create(displayName = "Add public GPG key")
    @Rights(EditProfile2::class)
    suspend fun addPublicGpgKey(profile: ProfileIdentifier, key: String, comment: String = ""): GpgKeyData

    /**
     * Delete and revoke both find the key by the fingerprint segment of the path; revoke is an
     * update, not a removal.
     */
    @Rest.Delete(path = "{fingerprint}", displayName = "Delete public GPG key")
    @Rights(EditProfile2::class)
    suspend fun deletePublicGpgKey(profile: ProfileIdentifier, fingerprint: String)

    @Rest.Update(path = "{fingerprint}", displayName = "Revoke public GPG key")
    @Rights(EditProfile2::class)
    suspend fun revokePublicGpgKey(profile: ProfileIdentifier, fingerprint: String, comment: String = "")
}
