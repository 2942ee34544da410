package circlet.platform.api.oauth

import java.security.MessageDigest
import java.util.Base64

/**
 * The PKCE challenge sent with the authorization request; the verifier goes with the code exchange.
 */
data class CodeChallenge(val value: String, val method: String) {
    companion object {
        fun s256(codeVerifier: String): CodeChallenge {
            // SHA-256 of the verifier's ASCII bytes, base64url without padding; the 32-byte digest
            // always gives 43 characters.
            val digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.US_ASCII))
            return CodeChallenge(Base64.getUrlEncoder().withoutPadding().encodeToString(digest), "S256")
        }
    }
}
