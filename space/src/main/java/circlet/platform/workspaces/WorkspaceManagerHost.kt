/*
 * Refreshes OAuth tokens through a workspace configuration and offers a hook for authentication
 * failures; both are open so that subclasses can replace them.
 */
package circlet.platform.workspaces

import circlet.platform.api.oauth.AuthFailedException
import circlet.platform.api.oauth.OAuthTokenResponse
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.oauth.toTokenInfo
import libraries.priratia.KLoggers

private val log = KLoggers.logger { "WorkspaceManagerHost" }

open class WorkspaceManagerHost {
    open suspend fun refreshToken(token: TokenInfo, wsConfig: WorkspaceConfiguration): TokenInfo {
        // Fails before any network call when the stored token has no refresh token.
        val refreshToken = token.refreshToken ?: throw AuthFailedException("", "Refresh token is not set")
        val resp = wsConfig.refreshTokenFlow(refreshToken)
        return when (resp) {
            is OAuthTokenResponse.Success -> {
                val ret = resp.toTokenInfo()
                // Keeps the old refresh token when the response omits one, so the next refresh
                // still has a token to send.
                if (ret.refreshToken == null) {
                    ret.copy(refreshToken = token.refreshToken)
                } else {
                    ret
                }
            }
            is OAuthTokenResponse.Error -> {
                log.warn("refresh token failed with: [${resp.code}] ${resp.description}")
                // Error responses are logged and rethrown as exceptions, so callers only ever
                // receive a TokenInfo built from a Success response.
                throw AuthFailedException(resp.code, resp.description)
            }
        }
    }

    open suspend fun authFailed(status: String?, message: String?) {
    }
}
