package circlet.platform.api.oauth

import circlet.platform.api.KDateTime

/**
 * The answer of the token endpoint.
 */
sealed class OAuthTokenResponse {
    data class Success(
        val accessToken: String,
        val expiresIn: Long?,
        val refreshToken: String?,
        val scope: String?
    ) : OAuthTokenResponse()

    data class Error(val uri: String?, val code: String, val description: String) : OAuthTokenResponse()
}

/**
 * Expiry is now plus expiresIn seconds, e.g. 3600 gives one hour from now; null when the server
 * sent none.
 */
fun OAuthTokenResponse.Success.toTokenInfo(): TokenInfo = TokenInfo(
    accessToken = accessToken,
    expires = expiresIn?.let { KDateTime(System.currentTimeMillis() + it * 1000) },
    refreshToken = refreshToken,
    logoutUrl = ""
)
