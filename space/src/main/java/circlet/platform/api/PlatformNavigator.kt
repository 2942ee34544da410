/*
 * Builds navigation locations for the sign-in and OAuth flows and holds two shared reactive
 * properties. Fixed paths are constants. root and signIn are created once, on first access. auth
 * assembles a token request as a Location on the OAuth landing path.
 */
package circlet.platform.api

import circlet.platform.api.oauth.XScope
import libraries.collections.stringMapOf
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty
import runtime.routing.Location

object PlatformNavigator {
    const val OAUTH_LANDING: String = "oauth/auth"
    /**
     * INVITATION resolves to "oauth/auth/join".
     */
    const val INVITATION: String = OAUTH_LANDING + "/join"
    const val TWO_FA: String = "oauth/2fa"
    const val STATIC_FRAME_LANDING: String = "iframe-auth.html"
    const val SIGN_IN: String = "sign-in"

    val root: Location by lazy {
        Location("")
    }

    val signIn: Location by lazy {
        Location(SIGN_IN)
    }

    val redirectToRoute: MutableProperty<String?> = mutableProperty<String?>(null)
    val performSignOut: MutableProperty<Boolean> = mutableProperty(false)

    /**
     * When redirectURI is omitted, it is baseHref followed by the href of the static-frame
     * landing; a null baseHref leaves just that href.
     */
    fun auth(
        baseHref: String? = null,
        requireCredentials: Boolean,
        redirectURI: String = (baseHref ?: "") + Location(STATIC_FRAME_LANDING).href,
        clientId: String,
        state: String? = null,
        clientTime: Long?
    ): Location {
        // state and clientTime may be null here. request_credentials is "required" when
        // requireCredentials is true and "default" otherwise.
        val parms = stringMapOf(
                "response_type" to "token",
                "client_id" to clientId,
                "state" to state,
                "redirect_uri" to redirectURI,
                "request_credentials" to if (requireCredentials) "required" else "default",
                "scope" to XScope.All.serialize(),
                "client_time" to clientTime?.toString()
        )
        return Location(
            OAUTH_LANDING,
            parms
        )
    }
}
