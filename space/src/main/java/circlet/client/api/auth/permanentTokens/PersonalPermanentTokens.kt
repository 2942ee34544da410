/*
 * Declares HTTP endpoints for a profile's personal permanent tokens under the
 * team-directory/profiles resource, with every path keyed by {profile}. The methods mirror
 * ApplicationPermanentTokens but take a ProfileIdentifier and return ES_PersonalToken records.
 * Create and list use permanent-tokens, update and delete-by-id add {tokenId}, and a fixed current
 * segment deletes without an id.
 */
package circlet.client.api.auth.permanentTokens

import circlet.client.api.PermissionScope
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApiDeprecated(message = "Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
@HttpApi(
    resource = "team-directory/profiles"
)
interface PersonalPermanentTokens : Api {
    @Rest.Create(
        path = "{profile}/permanent-tokens"
    )
    /**
     * Gives back the new personal token record together with a String, or null; omitting expires
     * leaves it null.
     */
    @HttpApiDoc("Create a personal token for the given profile that can be used to access the current organization")
    suspend fun createPermanentToken(profile: ProfileIdentifier, name: String, @PermissionScope scope: String, expires: KotlinXDateTime? = null) : Pair<ES_PersonalToken, String>?

    @Rest.Query(
        path = "{profile}/permanent-tokens"
    )
    /**
     * Paged by batchInfo; a null Batch may be returned instead of an empty one.
     */
    @HttpApiDoc("Get personal tokens used to access the current organization for the given profile")
    suspend fun permanentTokens(batchInfo : BatchInfo, profile: ProfileIdentifier): Batch<ES_PersonalToken>?

    @Rest.Update(
        path = "{profile}/permanent-tokens/{tokenId}"
    )
    /**
     * Only non-null name or scope arguments carry new values; expires uses KOption with none as
     * its default instead of a nullable date.
     */
    @HttpApiDoc("Update an existing personal token used to access the current organization. The name and/or scope of the personal token can be updated.")
    suspend fun updatePermanentToken(profile: ProfileIdentifier, tokenId: String, name: String? = null, @PermissionScope scope: String? = null, expires: KOption<KotlinXDateTime> = KOption.none)

    @Rest.Delete(
        path = "{profile}/permanent-tokens/{tokenId}"
    )
    @HttpApiDoc("Delete a specific personal token used to access the current organization")
    suspend fun deletePermanentToken(profile: ProfileIdentifier, tokenId: String)

    /**
     * The current segment takes the place of {tokenId}, so this route needs no token id argument.
     */
    @Rest.Delete(
        path = "{profile}/permanent-tokens/current",
        displayName = "Delete current permanent token"
    )
    @Rights
    @HttpApiDoc("Delete personal token of the given profile")
    suspend fun deleteSelfPermanentToken(profile: ProfileIdentifier)
}
