/*
 * Declares HTTP endpoints for managing an application's permanent tokens under the applications
 * resource, with every path starting from the {application} identifier. Create and query share the
 * permanent-tokens path, and update and delete-by-id add {tokenId}. A fixed current segment
 * deletes a token without naming an id. Every method suspends, so callers need a coroutine
 * context.
 */
package circlet.client.api.auth.permanentTokens

import circlet.client.api.PermissionScope
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * The deprecation marker, with hidden set to true, sits on the whole interface rather than on
 * single methods.
 */
@HttpApiDeprecated(message = "Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
@HttpApi(
    resource = "applications"
)
interface ApplicationPermanentTokens : Api {
    @Rest.Create(
        path = "{application}/permanent-tokens"
    )
    /**
     * Returns the created token record paired with a String, or null as a whole; expires is
     * nullable and defaults to null when omitted.
     */
    @HttpApiDoc("Create a permanent token for the given application that can be used to access the current organization")
    suspend fun createPermanentToken(application: ApplicationIdentifier, name: String, @PermissionScope scope: String, expires: KotlinXDateTime? = null) : Pair<ES_ApplicationPermanentToken, String>?

    @Rest.Query(
        path = "{application}/permanent-tokens"
    )
    /**
     * Results are paged through batchInfo, and the returned Batch itself may be null.
     */
    @HttpApiDoc("Get permanent tokens used to access the current organization by the given application")
    suspend fun permanentTokens(batchInfo : BatchInfo, application: ApplicationIdentifier): Batch<ES_ApplicationPermanentToken>?

    @Rest.Update(
        path = "{application}/permanent-tokens/{tokenId}"
    )
    /**
     * Name and scope default to null, while expires is a KOption defaulting to none, so leaving
     * expiry out is a separate case from passing a date.
     */
    @HttpApiDoc("Update an existing personal token used to access the current organization. The permanent token's name and/or scope can be updated.")
    suspend fun updatePermanentToken(application: ApplicationIdentifier, tokenId: String, name: String? = null, @PermissionScope scope: String? = null, expires: KOption<KotlinXDateTime> = KOption.none)

    @Rest.Delete(
        path = "{application}/permanent-tokens/{tokenId}"
    )
    @HttpApiDoc("Delete a personal token used to access the current organization")
    suspend fun deletePermanentToken(application: ApplicationIdentifier, tokenId: String)

    /**
     * Shares the delete-by-id prefix but uses the literal current segment and takes no tokenId
     * argument, so the token to delete is not passed by the caller.
     */
    @Rest.Delete(
        path = "{application}/permanent-tokens/current",
        displayName = "Delete current permanent token"
    )
    @HttpApiDoc("Delete personal token of the given application")
    suspend fun deleteSelfPermanentToken(application: ApplicationIdentifier)
}
