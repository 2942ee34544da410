/*
 * Declares an HTTP API on the team-directory profiles resource for reading a profile's two-factor
 * authentication status and requirements and for managing its TOTP setup. All methods are suspend
 * functions keyed by a ProfileIdentifier. Per the docs, setUpTotp returns a QR-code secret for an
 * authenticator app, and confirmTotp must then receive a code from that app before TOTP takes
 * effect. After that, updateTotp switches TOTP on or off and removeTotp deletes it. The interface
 * is marked deprecated and hidden.
 */
package circlet.client.api.auth.twoFA

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi(resource = "team-directory/profiles")
@HttpApiDeprecated(
    message = "Candidate to be removed from CodeCanvas",
    since = "2024-04-03",
    hidden = true
)
interface TwoFactorAuthentications : Api {

    /**
     * The {profile} segment in each path template has the same name as the profile parameter of
     * the method below it.
     */
    @Rest.Get(
        "{profile}/2-fa/status",
        displayName = "Two-factor authentication status"
    )
    @HttpApiDoc(
        doc = "Get two-factor authentication status for a given profile ID. The response indicates whether two-factor authentication is active, not active, or not set up yet."
    )
    @DefaultParameterValues
    suspend fun getTwoFactorAuthenticationStatus(
        profile: ProfileIdentifier
    ): TwoFactorAuthenticationStatus?

    @Rest.Query(
        "{profile}/2-fa/requirements",
        displayName = "Two-factor authentication requirements"
    )
    @HttpApiDoc(
        doc = "Get two-factor authentication requirements for a given profile ID. The response indicates whether two-factor authentication is required by participation in some permission roles."
    )
    @DefaultParameterValues
    suspend fun getTwoFactorAuthenticationRequirements(
        profile: ProfileIdentifier
    ): List<Profile2FARequirement>?

    @Rest.Create(
        "{profile}/2-fa/totp",
        displayName = "Set up TOTP two-factor authentication"
    )
    @HttpApiDoc(
        doc = "Set up two-factor authentication using TOTP (Time-based One-time Password) for a given profile ID. The response will return a QR code (base64 encoded) that can be scanned with an app to setup two-factor authentication. The code that the app generates has to be confirmed in Space to enable TOTP."
    )
    @DefaultParameterValues
    suspend fun setUpTotp(
        profile: ProfileIdentifier
    ): TwoFactorAuthenticationSecret?

    @Http.Post(
        "{profile}/2-fa/totp/confirm",
        displayName = "Confirm TOTP two-factor authentication settings"
    )
    @HttpApiDoc(
        doc = "Confirm two-factor authentication for a given profile ID using a TOTP (Time-based One-time Password) code from an app."
    )
    @DefaultParameterValues
    suspend fun confirmTotp(
        profile: ProfileIdentifier,
        code: Int,
    )

    @Rest.Update(
        "{profile}/2-fa/totp",
        displayName = "Update TOTP two-factor authentication settings"
    )
    @HttpApiDoc(
        doc = "Enable/disable two-factor authentication settings for a given profile ID"
    )
    @DefaultParameterValues
    suspend fun updateTotp(
        profile: ProfileIdentifier,
        enabled: Boolean,
        @ApiFlagAnnotation(Flags.RequireCodeOnDisablingOrDeleting2FA::class)
        code: Int?,
    )

    @Rest.Delete(
        "{profile}/2-fa/totp",
        displayName = "Delete current TOTP two-factor authentication settings"
    )
    @HttpApiDoc(
        doc = "Remove two-factor authentication settings for a given profile ID. Previously generated TOTP (Time-based One-time Password) are rendered invalid."
    )
    @DefaultParameterValues
    suspend fun removeTotp(
        profile: ProfileIdentifier,
        @ApiFlagAnnotation(Flags.RequireCodeOnDisablingOrDeleting2FA::class)
        code: Int?
    )

    /**
     * Groups this API's flags under the "twoFactorAuthentication" name. Each nested flag object
     * passes Flags as its owner.
     */
    object Flags : ApiFlags("twoFactorAuthentication") {
        // The flag is tied to the on-premise version constant given as its third argument.
        object RequireCodeOnDisablingOrDeleting2FA : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
    }
}
