package com.intellij.spaceport.gateway.auth

/**
 * Gives the current access token for calls to the service.
 */
interface SpaceGatewayTokenProvider {
  /**
   * Asked anew for each request, including the one retry after a 401.
   */
  suspend fun getToken(): String
}
