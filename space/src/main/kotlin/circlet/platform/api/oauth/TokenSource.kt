package circlet.platform.api.oauth

/**
 * Gives a valid access token.
 */
interface TokenSource {
    /**
     * RefreshableTokenSource renews an expired token before returning it.
     */
    suspend fun token(): TokenInfo
}
