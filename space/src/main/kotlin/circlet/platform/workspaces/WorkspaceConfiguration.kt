package circlet.platform.workspaces

import circlet.platform.api.ClientSupportFlag
import circlet.platform.api.ClientType
import circlet.platform.api.oauth.OAuthTokenResponse
import circlet.platform.api.oauth.OpenSet
import circlet.platform.api.oauth.XScope
import java.security.SecureRandom
import java.util.Base64
import runtime.net.Http

/**
 * Where the service is and how this client signs in to it.
 */
interface WorkspaceConfiguration {
    val server: String
    val apiServer: String
    val clientId: String
    val clientSecret: String
    val features: OpenSet<ClientSupportFlag>
    val http: Http
    val codeVerifier: CodeVerifier
    val requiredScope: XScope?

    /**
     * The address of the sign-in page, which comes back to [redirectUri] with a code.
     */
    fun codeFlowURL(redirectUri: String): String

    suspend fun refreshTokenFlow(refreshToken: String): OAuthTokenResponse

    /**
     * Exchanges the code in the redirect [uri] for tokens.
     */
    suspend fun handleCodeFlowRedirect(uri: String, redirectUri: String, clientType: ClientType?): OAuthTokenResponse

    /**
     * The PKCE verifier of the code flow.
     */
    class CodeVerifier(val value: String) {
        companion object {
            fun generateRandomVerifier(): CodeVerifier {
                // 32 random bytes, 256 bits, encode to 43 characters, the shortest verifier PKCE
                // allows.
                val bytes = ByteArray(32)
                // A fresh SecureRandom for each verifier, so that the verifier cannot be guessed.
                SecureRandom().nextBytes(bytes)
                // The URL-safe alphabet without padding, because a verifier may not contain '+',
                // '/' or '='.
                return CodeVerifier(Base64.getUrlEncoder().withoutPadding().encodeToString(bytes))
            }
        }
    }
}
