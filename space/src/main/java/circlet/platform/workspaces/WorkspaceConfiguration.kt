/*
 * Holds one client's OAuth settings for a workspace server and runs the authorization code, QR
 * code and refresh token exchanges against it, each through the configured Http client. The
 * factory function fills in defaults and returns the implementation. A single code verifier per
 * instance ties the two halves of the code flow together: its S256 challenge goes into the
 * authorization URL and its raw value into the token exchange. The URL and the later redirect
 * handling must therefore come from the same instance. When no required scope is set, the URL and
 * refresh requests ask for XScope.All.
 */
package circlet.platform.workspaces

import circlet.platform.api.ClientSupportFlag
import circlet.platform.api.ClientType
import circlet.platform.api.oauth.CodeChallenge
import circlet.platform.api.oauth.OAuthTokenResponse
import circlet.platform.api.oauth.OpenSet
import circlet.platform.api.oauth.XScope
import circlet.platform.api.oauth.codeFlowToken
import circlet.platform.api.oauth.codeFlowURL
import circlet.platform.api.oauth.qrCodeFlowToken
import circlet.platform.api.oauth.refreshTokenFlow
import libraries.priratia.KLoggers
import runtime.net.Http
import runtime.net.Uri
import runtime.utils.mapOfNotNull

/**
 * Each call without an explicit verifier generates a new random one, so two configurations built
 * from identical arguments cannot complete each other's code flow.
 */
fun WorkspaceConfiguration(
    server: String,
    apiServer: String,
    clientId: String,
    clientSecret: String,
    features: OpenSet<ClientSupportFlag> = OpenSet.None,
    http: Http,
    codeVerifier: WorkspaceConfiguration.CodeVerifier = WorkspaceConfiguration.CodeVerifier.generateRandomVerifier(),
    requiredScope: XScope? = null
): WorkspaceConfigurationImpl = WorkspaceConfigurationImpl(server, apiServer, clientId, clientSecret, features, http, codeVerifier, requiredScope)

private val log = KLoggers.logger { "WorkspaceConfiguration" }

class WorkspaceConfigurationImpl(
    override val server: String,
    override val apiServer: String,
    override val clientId: String,
    override val clientSecret: String,
    override val features: OpenSet<ClientSupportFlag> = OpenSet.None,
    override val http: Http,
    override val codeVerifier: WorkspaceConfiguration.CodeVerifier,
    override val requiredScope: XScope? = null
) : WorkspaceConfiguration {

    override fun codeFlowURL(redirectUri: String): String {
        return codeFlowURL(server, clientId, redirectUri, xScope = requiredScope ?: XScope.All, requestRefreshToken = true, codeChallenge = codeChallenge)
    }

    override suspend fun refreshTokenFlow(refreshToken: String): OAuthTokenResponse {
        return refreshTokenFlow(
            http,
            server,
            clientId,
            clientSecret,
            refreshToken,
            requiredScope ?: XScope.All
        )
    }

    /**
     * Returns an Error response instead of throwing when the redirect has no query or no code; the
     * status is always "500" and the description includes the whole uri.
     */
    override suspend fun handleCodeFlowRedirect(uri: String, redirectUri: String, clientType: ClientType?): OAuthTokenResponse {
        val query = Uri.extractQuery(uri) ?: return OAuthTokenResponse.Error(
            uri,
            "500",
            "Error parsing redirect uri: $uri"
        )

        val params = Uri.parseQuery(query)
        // If the code parameter repeats, only its first value is used.
        val code = params["code"].firstOrNull()

        if (code != null) {
            // The marker is searched in the whole uri string, query included, and this branch
            // sends neither the redirect uri nor the code verifier.
            val isQrCode = uri.contains("qr-token")
            if (isQrCode) {
                return qrCodeFlowToken(
                    http = http,
                    server = server,
                    clientId = clientId,
                    clientSecret = clientSecret,
                    code = code,
                    useUserBasicPassword = true,
                    scope = requiredScope,
                    headers = mapOfNotNull(clientType?.let { "X-Client-Type" to it.name })
                )
            }

            return codeFlowToken(
                http = http,
                server = server,
                clientId = clientId,
                clientSecret = clientSecret,
                code = code,
                redirectUri = redirectUri,
                codeVerifier = codeVerifier.value,
                headers = mapOfNotNull(clientType?.let { "X-Client-Type" to it.name })
            )
        } else {
            return OAuthTokenResponse.Error(uri, "500", "Error parsing redirect uri, code is missing: $uri")
        }
    }

    /**
     * Computed once, on first use, from the same verifier that handleCodeFlowRedirect sends later,
     * so the server can match the challenge to the verifier.
     */
    private val codeChallenge by lazy {
        CodeChallenge.s256(codeVerifier.value)
    }

    init {
        log.debug { "WorkspaceConfiguration.init()" }
    }
}
