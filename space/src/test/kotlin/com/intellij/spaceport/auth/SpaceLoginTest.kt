package com.intellij.spaceport.auth

import circlet.platform.api.ClientType
import circlet.platform.api.oauth.OAuthTokenResponse
import circlet.platform.api.oauth.XScope
import circlet.platform.api.oauth.toTokenInfo
import circlet.platform.workspaces.WorkspaceManagerHost
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import remotedev.standin.browser.BrowserStandIn
import runtime.net.jdk11Http
import stubs.space.SpaceServiceStandIn

/**
 * S1: signing in to the service with the code flow, and renewing the token.
 */
class SpaceLoginTest {
    private val service = SpaceServiceStandIn().start()
    /**
     * The same redirect URI has to be used both to build the code-flow URL and to handle the
     * redirect.
     */
    private val redirectUri = "http://127.0.0.1:1/api/space/oauth/authorization_code"
    /**
     * This holds whatever scope the configuration saves for the refresh token.
     */
    private var savedScope: XScope? = null

    private val config = SpaceWorkspaceConfiguration(
        server = service.url,
        apiServer = service.url,
        clientId = service.clientId,
        clientSecret = service.clientSecret,
        http = jdk11Http,
        getRefreshTokenScope = { savedScope },
        setRefreshTokenScope = { savedScope = it }
    )

    @AfterEach
    fun stop() = service.close()

    @Test
    fun `signs in with the code flow and renews the token`() = runBlocking {
        val redirect = BrowserStandIn.signIn(config.codeFlowURL(redirectUri), "alice", "secret")
        val response = config.handleCodeFlowRedirect(redirect, redirectUri, ClientType.IDE)

        assertTrue(response is OAuthTokenResponse.Success, response.toString())
        val token = (response as OAuthTokenResponse.Success).toTokenInfo()
        assertEquals("alice", service.oauth.principal(token.accessToken))
        // A successful code-flow sign-in saves the full scope for later token refreshes.
        assertEquals(XScope.All, savedScope)

        // A refresh gives a new access token for the same principal.
        val renewed = WorkspaceManagerHost().refreshToken(token, config)
        assertNotEquals(token.accessToken, renewed.accessToken)
        assertEquals("alice", service.oauth.principal(renewed.accessToken))
    }

    @Test
    fun `a wrong password gives the error of the code flow`() = runBlocking {
        val redirect = BrowserStandIn.signIn(config.codeFlowURL(redirectUri), "alice", "wrong")
        val response = config.handleCodeFlowRedirect(redirect, redirectUri, ClientType.IDE)

        assertTrue(response is OAuthTokenResponse.Error, response.toString())
        // A wrong password leads to a redirect without a code, which is reported as this parse
        // error.
        assertTrue((response as OAuthTokenResponse.Error).description.startsWith("Error parsing redirect uri, code is missing"))
    }
}
