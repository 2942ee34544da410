package circlet.platform.api.oauth

import java.util.Base64
import runtime.json.jsonTreeParser

/**
 * The claims of an access token that is a JWT: [sub] names the principal.
 */
data class TokenPayload(val sub: String)

/**
 * Reads the claims of the access token; a token that is not a JWT gives its own hash as subject.
 */
fun TokenInfo.payload(): TokenPayload {
    val parts = accessToken.split('.')
    if (parts.size == 3) {
        runCatching {
            // The middle JWT part is base64url JSON; any decoding or parsing failure falls through
            // to the hash.
            val json = String(Base64.getUrlDecoder().decode(parts[1]), Charsets.UTF_8)
            jsonTreeParser.readTree(json).get("sub")?.asText()
        }.getOrNull()?.let { return TokenPayload(it) }
    }
    /**
     * Not a JWT or no sub claim: the token's hashCode is the subject, so one is always returned.
     */
    return TokenPayload(accessToken.hashCode().toString())
}
