package com.intellij.spaceport.components

import circlet.platform.api.oauth.AuthFailedException
import circlet.platform.api.oauth.TokenInfo
import com.intellij.spaceport.auth.SpaceWorkspaceConfiguration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import runtime.net.jdk11Http
import stubs.space.SpaceServiceStandIn

/**
 * Token refresh of the connector: a refresh token the service no longer knows ends the refresh at
 * once instead of being retried.
 */
class SpaceWorkspaceManagerHostTest {
  private val service = SpaceServiceStandIn().start()

  @AfterEach
  fun stop() = service.close()

  @Test
  fun `a revoked refresh token is not retried`() = runBlocking {
    val config = SpaceWorkspaceConfiguration(
      server = service.url, apiServer = service.url, clientId = service.clientId, clientSecret = service.clientSecret,
      http = jdk11Http, getRefreshTokenScope = { null }, setRefreshTokenScope = {}
    )
    val error = assertThrows<AuthFailedException> {
      // The five-second timeout turns retrying into a failure: withTimeout throws a
      // TimeoutCancellationException, not AuthFailedException, so a refresh that kept retrying the
      // revoked token fails this assertion.
      runBlocking { withTimeout(5_000) { SpaceWorkspaceManagerHost {}.refreshToken(TokenInfo("expired", null, "revoked", ""), config) } }
    }
    // invalid_grant is the OAuth 2.0 error code for a refresh token the server rejects.
    assertEquals("invalid_grant", error.code)
  }
}
