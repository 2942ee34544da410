/*
 * Turns a server URL and an authorization code into a signed-in workspace. A single-permit
 * semaphore lets only one call run at a time. An existing live workspace for the same normalized
 * server is reused. Otherwise the component signs in with a token acquired for the code, and OAuth
 * errors become AuthException.
 */
package com.intellij.spaceport.gateway.connection

import circlet.platform.api.oauth.OAuthTokenResponse
import circlet.workspaces.Workspace

import com.intellij.spaceport.components.AbstractSpaceWorkspaceComponent
import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.gateway.auth.AuthException

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

private val LOG = com.intellij.openapi.diagnostic.logger<SpaceAuthWithCode>()

object SpaceAuthWithCode {
  private val mutex = Semaphore(1)

  suspend fun authorize(server: String, authCode: String, context: AbstractSpaceGatewayContext): Workspace = mutex.withPermit {
    try {
      authorizeUnderLock(server, authCode, context)
    }
    catch (e: Throwable) {
      // Only errors other than AuthException are logged, and every error is rethrown.
      if (e !is AuthException) {
        LOG.error("Unexpected error while authorising from web flow", e)
      }
      throw e
    }
  }

  private suspend fun authorizeUnderLock(server: String, authCode: String, context: AbstractSpaceGatewayContext): Workspace {
    val workspaceComponent = context.workspaceComponent()
    val space = workspaceComponent.workspace.value
    val normalizedServer = AbstractSpaceWorkspaceComponent.normalizeUrl(server)
    // A workspace for a different server, or one whose lifetime has been terminated, is not
    // reused.
    if (space != null && space.server == normalizedServer && !space.lifetime.isTerminated) {
      return space
    }

    val authResult = workspaceComponent.signIn(normalizedServer) {
      when (val response = workspaceComponent.acquireToken(server, authCode)) {
        is OAuthTokenResponse.Success -> response
        is OAuthTokenResponse.Error ->  throw AuthException(response.description)
      }
    }
    if (authResult is OAuthTokenResponse.Error) {
      throw AuthException(authResult.description)
    }
    // This returns the workspace the component holds once sign-in has returned without an error.
    return workspaceComponent.workspace.value!!
  }
}
