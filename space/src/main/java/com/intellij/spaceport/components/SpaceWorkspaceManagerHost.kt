/*
 * Adapts the workspace manager host so that token refresh is retried with backoff, and
 * authentication failures are logged before being passed to the handler given at construction.
 */
package com.intellij.spaceport.components

import circlet.platform.api.oauth.AuthFailedException
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.workspaces.WorkspaceConfiguration
import circlet.platform.workspaces.WorkspaceManagerHost
import com.intellij.openapi.diagnostic.Logger
import runtime.async.backoff

internal class SpaceWorkspaceManagerHost(
  private val authFailedHandler: suspend () -> Unit
) : WorkspaceManagerHost() {
  companion object {
    private val LOG: Logger = Logger.getInstance(SpaceWorkspaceManagerHost::class.java)
  }

  override suspend fun authFailed(status: String?, message: String?) {
    LOG.warn("CodeCanvas auth failed with status: $status and message: $message")
    authFailedHandler()
  }

  override suspend fun refreshToken(token: TokenInfo, wsConfig: WorkspaceConfiguration): TokenInfo {
    // Only an AuthFailedException is retried, and only when its code is not invalid_grant,
    // invalid_scope, 401 or 404. Those codes and every other exception are rethrown from the
    // predicate, so no further attempt is made.
    return backoff(shouldRetry = { ex, _ ->
      if (ex is AuthFailedException) {
        when(ex.code) {
          "invalid_grant", "invalid_scope", "401", "404" -> throw ex
          else -> true
        }
      } else throw ex
    }) {
      LOG.info("refreshing token for ${wsConfig.clientId}, scope=${wsConfig.requiredScope}")
      super.refreshToken(token, wsConfig)
    }
  }
}
