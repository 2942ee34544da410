package circlet.platform.api.oauth

import java.util.Base64
import java.util.UUID
import runtime.json.jsonTreeParser
import runtime.net.Http
import runtime.net.Uri
import runtime.net.XHResponse

/**
 * The address of the service's authorization page for the code flow.
 */
fun codeFlowURL(
    server: String,
    clientId: String,
    redirectURI: String,
    xScope: XScope = XScope.All,
    codeChallenge: CodeChallenge? = null,
    addLaunchParameters: Boolean = false,
    requestRefreshToken: Boolean = true
): String {
    // LinkedHashMap keeps the parameters in insertion order in the built URL.
    val parameters = LinkedHashMap<String, String>()
    parameters["response_type"] = "code"
    // A new random state on every call, so two URLs for the same client differ.
    parameters["state"] = UUID.randomUUID().toString()
    parameters["redirect_uri"] = redirectURI
    parameters["request_credentials"] = "default"
    parameters["client_id"] = clientId
    parameters["scope"] = xScope.serialize()
    // Offline access asks for a refresh token as well; the parameter is left out when
    // requestRefreshToken is false.
    if (requestRefreshToken) parameters["access_type"] = "offline"
    // The PKCE parameters are sent only when a challenge is given.
    codeChallenge?.let {
        parameters["code_challenge"] = it.value
        parameters["code_challenge_method"] = it.method
    }
    if (addLaunchParameters) parameters["launch"] = "ide"
    // A trailing slash on server is dropped, so the path never gets a double slash before
    // oauth/auth.
    return Uri.buildUrl("${server.trimEnd('/')}/oauth/auth", parameters)
}

/**
 * Exchanges the code of the code flow for tokens.
 */
suspend fun codeFlowToken(
    http: Http,
    server: String,
    clientId: String,
    redirectUri: String,
    clientSecret: String,
    code: String,
    codeVerifier: String?,
    headers: Map<String, String> = emptyMap()
): OAuthTokenResponse = tokenRequest(
    http, server, clientId, clientSecret,
    mapOf("grant_type" to "authorization_code", "code" to code, "redirect_uri" to redirectUri) +
        (codeVerifier?.let { mapOf("code_verifier" to it) } ?: emptyMap()),
    headers
)

/**
 * Exchanges the code of a QR-code sign-in for tokens.
 */
suspend fun qrCodeFlowToken(
    http: Http,
    server: String,
    clientId: String,
    clientSecret: String,
    code: String,
    useUserBasicPassword: Boolean,
    scope: XScope?,
    headers: Map<String, String> = emptyMap()
): OAuthTokenResponse = tokenRequest(
    http, server, clientId, clientSecret,
    mapOf("grant_type" to "qr_code", "code" to code) + (scope?.let { mapOf("scope" to it.serialize()) } ?: emptyMap()),
    headers,
    basicAuth = useUserBasicPassword
)

/**
 * Renews tokens with the refresh token.
 */
suspend fun refreshTokenFlow(
    http: Http,
    server: String,
    clientId: String,
    clientSecret: String,
    refreshToken: String,
    customScope: XScope = XScope.All
): OAuthTokenResponse = tokenRequest(
    http, server, clientId, clientSecret,
    mapOf("grant_type" to "refresh_token", "refresh_token" to refreshToken, "scope" to customScope.serialize()),
    emptyMap()
)

/**
 * Posts the form to the token endpoint; with basicAuth, the default, the client credentials go in
 * the Authorization header.
 */
private suspend fun tokenRequest(
    http: Http,
    server: String,
    clientId: String,
    clientSecret: String,
    form: Map<String, String>,
    headers: Map<String, String>,
    basicAuth: Boolean = true
): OAuthTokenResponse {
    val url = "${server.trimEnd('/')}/oauth/token"
    // Client id and secret joined by ':' as UTF-8, then standard base64, as HTTP Basic auth
    // expects.
    val credentials = Base64.getEncoder().encodeToString("$clientId:$clientSecret".toByteArray(Charsets.UTF_8))
    val authHeaders = if (basicAuth) mapOf("Authorization" to "Basic $credentials") else emptyMap()
    // Without Basic auth, the client id and secret travel in the form body instead.
    val parameters = if (basicAuth) form else form + mapOf("client_id" to clientId, "client_secret" to clientSecret)
    // Caller headers are added last, so on a clash they replace the Authorization header.
    val response = http.doFormPost(url, parameters, authHeaders + headers)
    return parseTokenResponse(url, response)
}

private fun parseTokenResponse(url: String, response: XHResponse): OAuthTokenResponse {
    // A body that is not JSON gives null instead of throwing.
    val json = runCatching { jsonTreeParser.readTree(response.text) }.getOrNull()
    // A failure status, an unreadable body or a missing access_token all count as an error.
    if (!response.isSuccessful || json == null || json.get("access_token") == null) {
        // The code falls back to the HTTP status and the description to the raw body.
        val code = json?.get("error")?.asText() ?: response.statusCode.toString()
        val description = json?.get("error_description")?.asText() ?: response.text
        return OAuthTokenResponse.Error(url, code, description)
    }
    // expires_in, refresh_token and scope are optional and become null when absent.
    return OAuthTokenResponse.Success(
        accessToken = json.get("access_token").asText(),
        expiresIn = json.get("expires_in")?.asLong(),
        refreshToken = json.get("refresh_token")?.asText(),
        scope = json.get("scope")?.asText()
    )
}
