package circlet.platform.api.oauth

import circlet.platform.api.KDateTime
import circlet.platform.api.millis

/**
 * An access token of the service, with its expiry and the token that renews it.
 */
data class TokenInfo(
    val accessToken: String,
    val expires: KDateTime?,
    val refreshToken: String?,
    val logoutUrl: String
) {
    /**
     * Whether the token is expired, or will be within [gapSeconds].
     */
    fun expired(gapSeconds: Int = 5): Boolean =
        expires != null && expires.millis - gapSeconds * 1000L <= System.currentTimeMillis()
}
