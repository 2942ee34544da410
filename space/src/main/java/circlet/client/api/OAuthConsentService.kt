/*
 * Declares a hidden, deprecated HTTP API under the team-directory profiles oauth-consents resource
 * for reading a profile's OAuth consents and revoking parts of them: approved scopes, refresh
 * tokens, approved applications and approved internal applications. Each suspend method maps to a
 * REST path template whose placeholders are filled from the parameters of the same name. The one
 * exception is removeSelfRefreshToken, which uses a fixed path and is gated by the flag declared
 * in the nested Flags object.
 */
package circlet.client.api

import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApiDeprecated(
        since = "2024-04-03",
        message = "Candidate to be removed from CodeCanvas",
        hidden = true)
@HttpApi(resource = "team-directory/profiles/oauth-consents", displayPlural = "OAuth Consents")
interface OAuthConsentService : Api {

    /**
     * The only query in the service; the owner placeholder is its sole input, and elements of the
     * returned list may be null.
     */
    @Rest.Query("{owner}",
            displayName = "Get OAuth consents")
    @HttpApiDoc("Get all OAuth consents for a given profile ID")
    suspend fun consents(
            owner: ProfileIdentifier
    ): List<ES_OAuthConsent?>

    @Rest.Delete("{owner}/approved-scopes/{id}")
    @HttpApiDoc("Remove a previously approved scope")
    suspend fun removeApprovedScope(owner: ProfileIdentifier, id: String)

    @Rest.Delete("{owner}/refresh-tokens/{id}")
    @HttpApiDoc("Remove a refresh token. This will require the client to re-authenticate.")
    suspend fun removeRefreshToken(owner: ProfileIdentifier, id: String)

    /**
     * The path has no placeholders, so the method takes no arguments, unlike every other removal
     * here.
     */
    @Rest.Delete("me/refresh-tokens/self")
    @HttpApiDoc("Remove caller's own refresh token. This will require the client to re-authenticate.")
    @ApiFlagAnnotation(Flags.RemoveSelfRefreshToken::class)
    suspend fun removeSelfRefreshToken()

    @Rest.Delete("{owner}/applications/{application}")
    @HttpApiDoc("Remove a previously approved application")
    suspend fun removeApprovedApplication(
                    owner: ProfileIdentifier,
                    application: ApplicationIdentifier)

    /**
     * Internal applications are addressed by a raw client id string, while the
     * approved-application removal above takes an ApplicationIdentifier.
     */
    @Rest.Delete("{owner}/internal-applications/{clientId}")
    @HttpApiDoc("Remove a previously approved internal application")
    suspend fun removeApprovedInternalApplication(
            owner: ProfileIdentifier,
            clientId: String)

    object Flags : ApiFlags("OAuthConsentService") {
        // Flag number 1 in the OAuthConsentService group; removeSelfRefreshToken refers to it
        // through ApiFlagAnnotation.
        object RemoveSelfRefreshToken : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
    }
}
