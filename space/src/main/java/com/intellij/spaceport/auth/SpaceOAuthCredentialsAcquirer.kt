/*
 * Turns an OAuth authorization code into Space credentials. The code is put back into a redirect
 * URI and handed to the workspace configuration's redirect handler. The caller blocks until the
 * exchange finishes. The token response then becomes the acquirer's success or error result.
 */
package com.intellij.spaceport.auth

import circlet.platform.api.ClientType
import circlet.platform.api.oauth.OAuthTokenResponse
import circlet.platform.workspaces.WorkspaceConfiguration
import com.intellij.collaboration.auth.services.OAuthCredentialsAcquirer
import com.intellij.openapi.progress.runBlockingMaybeCancellable

class SpaceOAuthCredentialsAcquirer(
  private val wsConfig: WorkspaceConfiguration,
  private val redirectUriRaw: String,
) : OAuthCredentialsAcquirer<SpaceOAuthCredentials> {
  override fun acquireCredentials(code: String): OAuthCredentialsAcquirer.AcquireCredentialsResult<SpaceOAuthCredentials> {
    // Bridges the suspending exchange into this non-suspending override.
    val exchangeResult = runBlockingMaybeCancellable {
      // handleCodeFlowRedirect parses this rebuilt URI to read the code back out of its query.
      wsConfig.handleCodeFlowRedirect("$redirectUriRaw?code=$code", redirectUriRaw, ClientType.IDE)
    }
    // The when has no else branch, so Success and Error cover every response, and an Error's
    // description becomes the failure message.
    return when (exchangeResult) {
      is OAuthTokenResponse.Success -> OAuthCredentialsAcquirer.AcquireCredentialsResult.Success(SpaceOAuthCredentials(exchangeResult))
      is OAuthTokenResponse.Error -> OAuthCredentialsAcquirer.AcquireCredentialsResult.Error(exchangeResult.description)
    }
  }
}
