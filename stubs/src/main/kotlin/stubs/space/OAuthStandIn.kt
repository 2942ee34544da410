// Stand-in for the sign-in of the remote dev-environment service (OAuth 2 code flow with PKCE).
package stubs.space

import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Issues codes to signed-in users and exchanges them for tokens; the access tokens are JWT-shaped
 * (their subject is the user) and expire after [SpaceServiceStandIn.accessTokenSeconds].
 */
class OAuthStandIn(private val service: SpaceServiceStandIn) {
    private class Grant(val user: String, val redirectUri: String, val challenge: String?)

    private val codes = ConcurrentHashMap<String, Grant>()
    private val accessTokens = ConcurrentHashMap<String, Pair<String, Long>>()
    private val refreshTokens = ConcurrentHashMap<String, String>()

    /**
     * The user of a valid access token, or null.
     */
    fun principal(accessToken: String?): String? =
        accessToken?.let { accessTokens[it] }?.takeIf { it.second > System.currentTimeMillis() }?.first

    /**
     * Ends every access token; the clients have to renew them.
     */
    fun expireAccessTokens() = accessTokens.clear()

    /**
     * The sign-in page of `/oauth/auth`: a form with the parameters of the request.
     */
    fun loginPage(query: Map<String, String>, error: String? = null): String = buildString {
        append("<html><body><h1>Sign in</h1>")
        error?.let { append("<p class=\"error\">").append(it).append("</p>") }
        append("<form method=\"post\" action=\"/oauth/auth\">")
        query.forEach { (k, v) -> append("<input type=\"hidden\" name=\"$k\" value=\"${v.replace("\"", "&quot;")}\"/>") }
        append("Username <input name=\"username\"/> Password <input name=\"password\" type=\"password\"/> <input type=\"submit\" value=\"Sign in\"/>")
        append("</form></body></html>")
    }

    /**
     * The posted sign-in form: where the browser goes next (the redirect with a code, or with an error).
     */
    fun signIn(form: Map<String, String>): String {
        val redirectUri = form["redirect_uri"] ?: throw IllegalArgumentException("redirect_uri is missing")
        val state = form["state"]?.let { "&state=" + enc(it) } ?: ""
        // An unknown client goes back to the redirect URI as invalid_client. RFC 6749 forbids that
        // redirect and lists no such code for this endpoint.
        if (form["client_id"] != service.clientId) return "$redirectUri?error=invalid_client$state"
        val user = form["username"] ?: ""
        if (service.accounts[user] == null || service.accounts[user] != form["password"]) {
            return "$redirectUri?error=access_denied&error_description=${enc("Wrong username or password")}$state"
        }
        val code = UUID.randomUUID().toString()
        codes[code] = Grant(user, redirectUri, form["code_challenge"])
        return "$redirectUri?code=$code$state"
    }

    /**
     * The answer of `/oauth/token` (status and JSON body).
     */
    fun token(authorization: String?, form: Map<String, String>): Pair<Int, JsonObject> {
        val (clientId, secret) = clientCredentials(authorization, form)
        if (clientId != service.clientId || secret != service.clientSecret) return error(401, "invalid_client", "Unknown client")
        return when (form["grant_type"]) {
            "authorization_code" -> {
                val grant = codes.remove(form["code"] ?: "") ?: return error(400, "invalid_grant", "The code is not valid")
                if (grant.redirectUri != form["redirect_uri"]) return error(400, "invalid_grant", "The redirect URI does not match")
                // The code_challenge_method is never read, so every challenge is checked as S256.
                // A plain challenge from RFC 7636 therefore fails.
                if (grant.challenge != null && grant.challenge != s256(form["code_verifier"] ?: "")) {
                    return error(400, "invalid_grant", "The code verifier does not match")
                }
                issue(grant.user)
            }
            "refresh_token" -> {
                val user = refreshTokens[form["refresh_token"] ?: ""] ?: return error(400, "invalid_grant", "The refresh token is not valid")
                issue(user)
            }
            else -> error(400, "unsupported_grant_type", "Grant type ${form["grant_type"]} is not supported")
        }
    }

    private fun issue(user: String): Pair<Int, JsonObject> {
        val payload = Base64.getUrlEncoder().withoutPadding().encodeToString("{\"sub\":\"$user\"}".toByteArray())
        val access = "eyJhbGciOiJub25lIn0.$payload.${UUID.randomUUID()}"
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = user to System.currentTimeMillis() + service.accessTokenSeconds * 1000
        refreshTokens[refresh] = user
        return 200 to JsonObject(mapOf(
            "access_token" to JsonPrimitive(access),
            "token_type" to JsonPrimitive("Bearer"),
            "expires_in" to JsonPrimitive(service.accessTokenSeconds),
            "refresh_token" to JsonPrimitive(refresh),
            "scope" to JsonPrimitive("**")
        ))
    }

    private fun clientCredentials(authorization: String?, form: Map<String, String>): Pair<String?, String?> {
        if (authorization != null && authorization.startsWith("Basic ")) {
            // The id and secret are not URL-decoded after the Base64 decode, though RFC 6749
            // form-encodes them first.
            val decoded = String(Base64.getDecoder().decode(authorization.removePrefix("Basic ")), Charsets.UTF_8)
            return decoded.substringBefore(':') to decoded.substringAfter(':')
        }
        return form["client_id"] to form["client_secret"]
    }

    private fun error(status: Int, code: String, description: String): Pair<Int, JsonObject> =
        status to JsonObject(mapOf("error" to JsonPrimitive(code), "error_description" to JsonPrimitive(description)))

    private fun s256(verifier: String): String = Base64.getUrlEncoder().withoutPadding()
        .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)))

    companion object {
        fun enc(s: String): String = URLEncoder.encode(s, Charsets.UTF_8)

        fun parseForm(body: String): Map<String, String> = body.split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
        }
    }
}
