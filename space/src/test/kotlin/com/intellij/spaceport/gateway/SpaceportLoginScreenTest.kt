package com.intellij.spaceport.gateway

import com.intellij.credentialStore.CredentialAttributes
import com.intellij.credentialStore.generateServiceName
import com.intellij.ide.BrowserUtil
import com.intellij.ide.passwordSafe.PasswordSafe
import com.intellij.spaceport.components.AbstractSpaceWorkspaceComponent
import com.intellij.spaceport.gateway.spaceport.SpaceportGatewayConnectionService
import com.intellij.spaceport.gateway.spaceport.SpaceportGatewayContext
import com.intellij.spaceport.gateway.spaceport.SpaceportSettings
import com.intellij.spaceport.gateway.ui.SpaceGatewayLoginStatusComponent
import com.intellij.spaceport.settings.AbstractSpaceSettings
import java.awt.Component
import java.awt.Container
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JTextField
import javax.swing.SwingUtilities
import kotlin.concurrent.thread
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import remotedev.standin.browser.BrowserStandIn
import stubs.space.SpaceServiceStandIn

/**
 * S1 on the connector's login form: the organization URL is filled in from the settings, Log In
 * signs in in the browser, and the form shows the signed-in state, the service's error or a URL's.
 */
class SpaceportLoginScreenTest {
  private val service = SpaceServiceStandIn().start()
  private val lifetime = LifetimeSource()

  @BeforeEach
  fun start() {
    startConnectorOn(service)
  }

  @AfterEach
  fun stop() {
    SpaceportGatewayConnectionService.signOut()
    // Waits until the sign-out takes effect, so the next test starts signed out.
    runBlocking {
      withTimeout(10_000) { SpaceportGatewayConnectionService.connectionStatus.first { it !is SpaceGatewayConnectionStatus.Connected } }
    }
    lifetime.terminate()
    service.close()
  }

  /**
   * The opener answers the login URL as a browser would: it signs in on its own thread and follows
   * the redirect back to the connector.
   */
  private fun browserSigningInAs(user: String, password: String) = BrowserUtil.setOpener { url ->
    thread {
      val redirect = BrowserStandIn.signIn(url, user, password)
      HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(redirect)).build(), HttpResponse.BodyHandlers.discarding())
    }
  }

  private fun loginForm(): SpaceGatewayLoginStatusComponent {
    var form: SpaceGatewayLoginStatusComponent? = null
    SwingUtilities.invokeAndWait {
      // The signed-in view is a label naming the server, which the tests wait for.
      form = SpaceGatewayLoginStatusComponent(lifetime, SpaceportGatewayContext, JPanel(), { server -> JLabel("Logged in to $server") }) {}
    }
    return form!!
  }

  private fun Component.all(): Sequence<Component> =
    sequenceOf(this) + ((this as? Container)?.components?.asSequence()?.flatMap { it.all() } ?: emptySequence())

  /** Waits until the form shows [button] and clicks it in the same event-thread step (the form may be rebuilt in between). */
  private fun click(form: SpaceGatewayLoginStatusComponent, button: String) = runBlocking {
    withTimeout(20_000) {
      while (true) {
        var clicked = false
        SwingUtilities.invokeAndWait {
          form.all().filterIsInstance<JButton>().firstOrNull { it.text == button && it.isEnabled }?.let { it.doClick(); clicked = true }
        }
        if (clicked) break
        delay(50)
      }
    }
  }

  /** Waits until the form shows a label (or button) whose text contains [text]. */
  private fun await(form: SpaceGatewayLoginStatusComponent, text: String) = runBlocking {
    withTimeout(20_000) {
      while (true) {
        var found = false
        SwingUtilities.invokeAndWait {
          // Labels match by containment, buttons only by exact text.
          found = form.all().any { (it as? JLabel)?.text?.contains(text) == true || (it as? JButton)?.text == text }
        }
        if (found) break
        delay(50)
      }
    }
  }

  /** The component as the next start makes it: it signs in again to the kept server. */
  private fun restartedComponent() = object : AbstractSpaceWorkspaceComponent() {
    override val clientId: String get() = service.clientId
    override val clientSecret: String get() = service.clientSecret
    override val settings: AbstractSpaceSettings get() = SpaceportSettings.getInstance()
  }

  @Test
  fun `logging in on the form shows the signed-in server`() {
    browserSigningInAs("alice", "secret")
    val form = loginForm()
    click(form, "Log In")
    await(form, "Logged in to ${service.url}")
    // The access token in use belongs to alice, so the browser sign-in is the one that took
    // effect.
    assertEquals("alice", service.oauth.principal(SpaceportGatewayConnectionService.api!!.space.client.token.accessToken))

    // the next start signs in again with what the password safe keeps past a restart
    val attributes = CredentialAttributes(generateServiceName("Dev environments", "${service.url} workspace-state-key"))
    assertNotNull(PasswordSafe().getPassword(attributes))
    val restarted = restartedComponent()
    // Constructing the component starts its sign-in; the workspace appears once that completes.
    runBlocking { withTimeout(20_000) { while (restarted.workspace.value == null) delay(50) } }
    assertEquals("alice", service.oauth.principal(restarted.workspace.value!!.client.token.accessToken))
    // Signs the second component out too, so its session does not outlive the test.
    restarted.signOut()
  }

  @Test
  fun `a start after the kept service ended forgets it`() {
    // A second service, closed before the restart, so the kept URL leads nowhere.
    val kept = SpaceServiceStandIn().start()
    val url = kept.url
    browserSigningInAs("alice", "secret")
    val form = loginForm()
    // Typed over the URL the settings filled in.
    SwingUtilities.invokeAndWait { form.all().filterIsInstance<JTextField>().single().text = url }
    click(form, "Log In")
    await(form, "Logged in to $url")
    kept.close()
    // Constructing the component is enough to start the sign-in that forgets the closed server.
    restartedComponent()
    val attributes = CredentialAttributes(generateServiceName("Dev environments", "$url workspace-state-key"))
    runBlocking {
      // Both the password safe entry and the enabled server setting must be gone.
      withTimeout(20_000) { while (PasswordSafe().getPassword(attributes) != null || SpaceportSettings.getInstance().serverSettings.enabled) delay(50) }
    }
  }

  @Test
  fun `a wrong password shows the service's error under the form`() {
    browserSigningInAs("alice", "wrong")
    val form = loginForm()
    // A URL with spaces fails to parse as a URI, so the form shows that error before any request.
    SwingUtilities.invokeAndWait { form.all().filterIsInstance<JTextField>().single().text = "not a url" }
    click(form, "Log In")
    await(form, "Illegal character")
    click(form, "Log In")
    await(form, "Wrong username or password")
  }

  @Test
  fun `cancelling a login in the browser returns to the form`() {
    // The opener does nothing, so the login stays pending until it is cancelled.
    BrowserUtil.setOpener {}
    val form = loginForm()
    click(form, "Log In")
    await(form, "Logging in to ${service.url}")
    click(form, "Cancel")
    // Log In shows again once the cancellation returns to the form.
    await(form, "Log In")
  }
}
