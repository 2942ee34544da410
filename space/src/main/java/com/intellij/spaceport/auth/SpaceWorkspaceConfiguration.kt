/*
 * Supplies Space OAuth settings and performs the token exchanges. It builds the authorization URL
 * with an S256 code challenge, refreshes tokens using a remembered scope, and turns a redirect URI
 * back into a token. The verifier is fixed per instance, so under PKCE, codeFlowURL and the later
 * handleCodeFlowRedirect must use the same instance. handleCodeFlowRedirect saves the granted
 * scope through setRefreshTokenScope, and refreshTokenFlow reads it back through
 * getRefreshTokenScope.
 */
package com.intellij.spaceport.auth

import circlet.platform.api.ClientSupportFlag
import circlet.platform.api.ClientType
import circlet.platform.api.oauth.CodeChallenge
import circlet.platform.api.oauth.OAuthTokenResponse
import circlet.platform.api.oauth.OpenSet
import circlet.platform.api.oauth.XScope
import circlet.platform.api.oauth.codeFlowToken
import circlet.platform.api.oauth.qrCodeFlowToken
import circlet.platform.workspaces.WorkspaceConfiguration
import runtime.net.Http
import runtime.net.Uri
import runtime.utils.mapOfNotNull

class SpaceWorkspaceConfiguration(
  override val server: String,
  override val apiServer: String,
  override val clientId: String,
  override val clientSecret: String,
  override val features: OpenSet<ClientSupportFlag> = OpenSet.None,
  override val http: Http,
  override val codeVerifier: WorkspaceConfiguration.CodeVerifier = WorkspaceConfiguration.CodeVerifier.generateRandomVerifier(),
  private val getRefreshTokenScope: suspend () -> XScope?,
  private val setRefreshTokenScope: suspend (XScope) -> Unit,
) : WorkspaceConfiguration {

  /**
   * Computed once from the verifier on first use, then reused for every URL built by this
   * instance.
   */
  private val codeChallenge by lazy { CodeChallenge.s256(codeVerifier.value) }
  override val requiredScope get() = null

  override fun codeFlowURL(redirectUri: String): String = circlet.platform.api.oauth.codeFlowURL(
    server = server,
    clientId = clientId,
    redirectURI = redirectUri,
    xScope = XScope.All,
    codeChallenge = codeChallenge,
    addLaunchParameters = true
  )

  /**
   * A null saved scope means none was stored yet, so the refresh asks for XScope.All.
   */
  override suspend fun refreshTokenFlow(refreshToken: String): OAuthTokenResponse = circlet.platform.api.oauth.refreshTokenFlow(
    http = http,
    server = server,
    clientId = clientId,
    clientSecret = clientSecret,
    refreshToken = refreshToken,
    customScope = getRefreshTokenScope() ?: XScope.All
  )

  override suspend fun handleCodeFlowRedirect(uri: String, redirectUri: String, clientType: ClientType?): OAuthTokenResponse {
    // A URI with no query, or with no code parameter, yields an Error with status text 500 instead
    // of throwing.
    val query = Uri.extractQuery(uri) ?: return OAuthTokenResponse.Error(uri, "500",
                                                                        "Error parsing redirect uri: $uri")
    val params = Uri.parseQuery(query)
    val code = params["code"].firstOrNull() ?: return OAuthTokenResponse.Error(uri, "500",
                                                                               "Error parsing redirect uri, code is missing: $uri")

    // Any URI containing qr-token anywhere takes the QR exchange, which is not given the code
    // verifier.
    val isQrFlow = uri.contains("qr-token")
    // A null clientType gives a null pair here, which mapOfNotNull receives in place of the
    // X-Client-Type header.
    val headers = mapOfNotNull(clientType?.let { "X-Client-Type" to it.name })
    val token = when {
      isQrFlow -> {
        qrCodeFlowToken(http, server, clientId, clientSecret, code, true, XScope.All, headers)
      }
      else -> {
        codeFlowToken(http, server, clientId, redirectUri, clientSecret, code, codeVerifier.value, headers)
      }
    }
    LOG.info("save token scope ${(token as? OAuthTokenResponse.Success)?.scope}")
    // An Error response, or a Success without a scope, still overwrites the saved scope, using an
    // empty string.
    val scope = (token as? OAuthTokenResponse.Success)?.scope ?: ""
    setRefreshTokenScope(scope.parseXScope())
    return token
  }
}
