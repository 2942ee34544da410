/*
 * Declares the HTTP API for listing, adding and removing SSH public keys tied to a profile, with
 * every route nested under the path keyed by the profile identifier. Only the listing call carries
 * a Rights annotation, and its rights list is empty.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

@HttpApi("team-directory/profiles/{profile}/ssh-keys")
@HttpApiDeprecated("Candidate to be removed from CodeCanvas", "2024-04-03", true)
interface SshKeys : Api {
    @Rest.Query(displayName = "Get all SSH keys", generatedFunctionName = "sshKeys")
    @Rights(rights = [])
    @HttpApiDoc("List SSH public keys associated with the profile")
    suspend fun sshKeys(profile: ProfileIdentifier): List<SshKeyData>

    @Rest.Create(displayName = "Associate SSH key with profile", generatedFunctionName = "addSshKey")
    @HttpApiDoc("Associate an SSH public key with the profile")
    suspend fun addSshKey(profile: ProfileIdentifier, key: String, comment: String = "")

    /**
     * Deletion addresses the key by its fingerprint, appended to the base path, not by the key
     * text that was passed to addSshKey.
     */
    @Rest.Delete(
        path = "{fingerprint}",
        displayName = "Remove association between SSH key and profile",
        generatedFunctionName = "deleteSshKey"
    )
    @HttpApiDoc("Remove association between the profile and the SSH public key")
    suspend fun deleteSshKey(profile: ProfileIdentifier, fingerprint: String)
}
