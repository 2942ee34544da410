package com.intellij.spaceport.gateway

import com.intellij.ide.BrowserUtil
import com.intellij.idea.Main
import com.intellij.spaceport.auth.BrowserStandIn
import com.intellij.spaceport.gateway.spaceport.SpaceportGatewayConnectionService
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import javax.swing.JPanel
import kotlin.concurrent.thread
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import stubs.space.SpaceServiceStandIn

/**
 * S1 through the connector: logging in in the browser to the stand-in service, and a wrong login.
 */
class SpaceportConnectorLoginTest {
  private val service = SpaceServiceStandIn().start()
  private val connection = SpaceportGatewayConnectionService

  @BeforeEach
  fun start() {
    Main.start()
    System.setProperty("gateway.codecanvas.oauth.client.id", service.clientId)
    System.setProperty("gateway.codecanvas.oauth.client.secret", service.clientSecret)
  }

  @AfterEach
  fun stop() {
    connection.signOut()
    runBlocking { withTimeout(10_000) { connection.connectionStatus.first { it !is SpaceGatewayConnectionStatus.Connected } } }
    service.close()
  }

  /** The browser: signs in on the page it is given and follows the redirect to the built-in server. */
  private fun browserSigningInAs(user: String, password: String) = BrowserUtil.setOpener { url ->
    thread {
      val redirect = BrowserStandIn.signIn(url, user, password)
      HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(redirect)).build(), HttpResponse.BodyHandlers.discarding())
    }
  }

  @Test
  fun `logs in in the browser`() = runBlocking {
    browserSigningInAs("alice", "secret")
    var loggedIn = false
    connection.authorize(service.url, JPanel()) { loggedIn = true }

    val status = withTimeout(20_000) { connection.connectionStatus.first { it is SpaceGatewayConnectionStatus.Connected } }
    assertEquals(service.url, (status as SpaceGatewayConnectionStatus.Connected).server)
    assertEquals("alice", service.oauth.principal(status.api.space.client.token.accessToken))
    // onLogin runs when the sign-in returns, just after the status turns Connected
    withTimeout(10_000) { while (!loggedIn) delay(50) }
  }

  @Test
  fun `a wrong password shows the service's error`() = runBlocking {
    browserSigningInAs("alice", "wrong")
    connection.authorize(service.url, JPanel()) {}

    val status = withTimeout(20_000) { connection.connectionStatus.first { it is SpaceGatewayConnectionStatus.ConnectingError } }
    assertEquals("Wrong username or password", (status as SpaceGatewayConnectionStatus.ConnectingError).error)
  }

  @Test
  fun `cancelling a login in the browser returns to the login form`() = runBlocking {
    BrowserUtil.setOpener {}
    connection.authorize(service.url, JPanel()) {}

    val connecting = withTimeout(20_000) { connection.connectionStatus.first { it is SpaceGatewayConnectionStatus.Connecting } }
    (connecting as SpaceGatewayConnectionStatus.Connecting).cancel()
    withTimeout(20_000) { connection.connectionStatus.first { it == SpaceGatewayConnectionStatus.Disconnected } }
    Unit
  }
}
