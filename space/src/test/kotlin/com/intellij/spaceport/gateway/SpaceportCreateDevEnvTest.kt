package com.intellij.spaceport.gateway

import circlet.platform.api.Ref
import circlet.rd.api.Rd_Workspace
import com.intellij.ide.BrowserUtil
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.ui.TestDialogManager
import com.intellij.openapi.wm.impl.welcomeScreen.TabbedWelcomeScreen
import com.intellij.spaceport.gateway.spaceport.SpaceportGatewayConnectionService
import com.intellij.spaceport.gateway.spaceport.SpaceportGatewayContext
import com.intellij.spaceport.gateway.spaceport.SpaceportNewDevEnvStorage
import com.intellij.spaceport.gateway.spaceport.SpaceportSettings
import com.intellij.spaceport.gateway.spaceport.devEnv.createDevEnv.SpaceportCreateDevEnvComponentFactory
import com.intellij.spaceport.gateway.spaceport.devEnv.createDevEnv.SpaceportCreateDevEnvVmImpl
import com.jetbrains.gateway.welcomeScreen.GatewayWelcomeTabFactory
import java.awt.Component
import java.awt.Container
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.AbstractButton
import javax.swing.JButton
import javax.swing.JCheckBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.SwingUtilities
import javax.swing.text.JTextComponent
import kotlin.concurrent.thread
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import remotedev.standin.browser.BrowserStandIn
import stubs.space.DevTemplates
import stubs.space.SpaceServiceStandIn

/**
 * S5 on the connector's new environment form: signed in, the form takes the service's template
 * (of a branch, with its hot pool state and warm-up snapshot), and Create makes the environment with the name typed in; a user who
 * may not create environments in the template's project gets the service's error.
 */
class SpaceportCreateDevEnvTest {
  private val service = SpaceServiceStandIn().start()
  private val lifetime = LifetimeSource()
  /**
   * Messages of the dialogs shown, in order. It is copy-on-write because the event thread adds to
   * it while the test thread reads it.
   */
  private val errors = CopyOnWriteArrayList<String>()
  private lateinit var backend: DevTemplates.Template

  @BeforeEach
  fun start() {
    startConnectorOn(service)
    // Every dialog is answered OK at once and its message kept, so an error dialog never blocks
    // the event thread.
    TestDialogManager.setTestDialog { message -> errors.add(message); Messages.OK }
    // Two existing environments; the tests expect the one they create to get the id ws3.
    service.devEnvironments.add("backend", "ABC")
    service.devEnvironments.add("frontend", "ABC", state = "Hibernated")
    // With the hot pool on, the form reports a ready environment of the hot pool for this
    // template.
    backend = service.devTemplates.add("Backend", "ABC", mapOf("abc" to "main"), hotPool = true)
    // Signs in on a thread of its own so the opener returns at once, then follows the redirect
    // back to the connector, which completes the login.
    BrowserUtil.setOpener { url ->
      thread {
        val redirect = BrowserStandIn.signIn(url, "alice", "secret")
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(redirect)).build(), HttpResponse.BodyHandlers.discarding())
      }
    }
    // The sign-in completes asynchronously, so Connected is awaited below rather than this call.
    SwingUtilities.invokeAndWait { SpaceportGatewayConnectionService.authorize(service.url, JPanel()) {} }
    runBlocking {
      withTimeout(20_000) { SpaceportGatewayConnectionService.connectionStatus.first { it is SpaceGatewayConnectionStatus.Connected } }
    }
  }

  @AfterEach
  fun stop() {
    // Reset first, so later dialogs are not caught into this instance's errors.
    TestDialogManager.setTestDialog(null)
    SpaceportGatewayConnectionService.signOut()
    lifetime.terminate()
    service.close()
  }

  private fun form(created: CompletableDeferred<Ref<Rd_Workspace>?>): JComponent {
    var form: JComponent? = null
    SwingUtilities.invokeAndWait {
      // The workspace comes from the sign-in in start(); the view model and factory live until the
      // test's lifetime ends.
      val vm = SpaceportCreateDevEnvVmImpl(lifetime, SpaceportGatewayContext.workspaceComponent().workspace.value!!)
      // The callback gets the created environment's ref, which the tests await through created.
      form = SpaceportCreateDevEnvComponentFactory(lifetime, { created.complete(it) }, SpaceportGatewayContext, vm).createComponent()
    }
    return form!!
  }

  /**
   * Depth-first walk of the component and all its descendants, itself first.
   */
  private fun Component.all(): Sequence<Component> =
    sequenceOf(this) + ((this as? Container)?.components?.asSequence()?.flatMap { it.all() } ?: emptySequence())

  /** Waits until [step] on the event thread finds what it looks for. */
  private fun <T : Any> await(step: () -> T?): T = runBlocking {
    withTimeout(20_000) {
      var found: T? = null
      while (found == null) {
        // Each probe runs on the event thread, where Swing components are read and changed. It
        // polls every 50 ms and fails by timeout after 20 s.
        SwingUtilities.invokeAndWait { found = step() }
        if (found == null) delay(50)
      }
      found!!
    }
  }

  private fun typeName(form: JComponent, name: String) = await {
    // Matched by the generated name starting with environment-. Once renamed it no longer matches,
    // so a second call would wait until the timeout.
    form.all().filterIsInstance<JTextComponent>().firstOrNull { it.text.startsWith("environment-") }?.apply { text = name }
  }

  private fun clickCreate(form: JComponent) = await {
    // Only an enabled Create counts, so this waits out validation and loading before clicking.
    form.all().filterIsInstance<JButton>().firstOrNull { it.text == "Create" && it.isEnabled }?.apply { doClick() }
  }

  @Test
  fun `creating from the template and its warm-up snapshot makes a third environment`() {
    // A warm-up snapshot of the template, offered by the form through the snapshot checkbox.
    val warmup = service.devTemplates.addWarmup(backend)
    val created = CompletableDeferred<Ref<Rd_Workspace>?>()
    val form = form(created)
    // The hint counts only when it and every ancestor are visible, since the form may hold it
    // hidden.
    await { form.all().filterIsInstance<JTextComponent>().firstOrNull { generateSequence<Component>(it) { c -> c.parent }.all { c -> c.isVisible } && it.text.contains("An environment of the hot pool is ready") } }
    // The snapshot must already be chosen by default; the test never ticks the box.
    await { form.all().filterIsInstance<JCheckBox>().firstOrNull { it.text == "Use the snapshot of just now" && it.isEnabled && it.isSelected } }
    typeName(form, "api")
    clickCreate(form)

    val ref = runBlocking { withTimeout(20_000) { created.await() } }!!
    val environment = service.devEnvironments.get(ref.id)!!
    // The typed name reaches the service, and the project comes from the template.
    assertEquals(Triple("ws3", "api", "ABC"), Triple(ref.id, environment.name, environment.projectKey))
    // The environment was made from the warm-up snapshot added above.
    assertEquals(warmup, service.devTemplates.made[ref.id]!!.warmup)
  }

  @Test
  fun `Create in the connector's tab closes the form back to the tab, which lists the new environment`() {
    lateinit var screen: TabbedWelcomeScreen
    SwingUtilities.invokeAndWait {
      screen = TabbedWelcomeScreen(listOf(GatewayWelcomeTabFactory()))
      // Tabs are matched by their toString text.
      screen.selectTab(screen.getTabs().single { it.toString() == "Dev Environments" })
    }
    // inScreen skips buttons of hidden cards, so only the tab's visible button is clicked.
    await { screen.all().filterIsInstance<JButton>().firstOrNull { it.inScreen() && it.text == "New Dev Environment" }?.apply { doClick() } }
    typeName(screen, "api")
    clickCreate(screen)

    // The new environment shows in the tab as a label or button reading api.
    await { screen.all().firstOrNull { it.inScreen() && ((it as? JLabel)?.text ?: (it as? AbstractButton)?.text) == "api" } }
    // No visible Create button remains, so the form has closed back to the tab.
    SwingUtilities.invokeAndWait { assertFalse(screen.all().any { it is JButton && it.inScreen() && it.text == "Create" }) }
    assertEquals("api", service.devEnvironments.get("ws3")!!.name)
  }

  /**
   * True when the component and all its ancestors are visible and the chain ends at the welcome
   * screen itself.
   */
  private fun Component.inScreen(): Boolean = generateSequence(this) { it.parent }.all { it.isVisible } &&
                                               generateSequence(this) { it.parent }.last() is TabbedWelcomeScreen

  @Test
  fun `a user who may not create environments in the project gets the service's error`() {
    // Only bob may create in ABC, so alice, who is signed in, is refused.
    service.devTemplates.creators["ABC"] = setOf("bob")
    val created = CompletableDeferred<Ref<Rd_Workspace>?>()
    val form = form(created)
    typeName(form, "api")
    clickCreate(form)

    // The refusal arrives as a dialog, caught by the test dialog set in start().
    await { errors.firstOrNull() }
    assertTrue(errors.single().contains("You cannot create dev environments in project ABC"), errors.single())
    assertNull(service.devEnvironments.get("ws3"))
    // A refused create never completes the callback.
    assertTrue(!created.isCompleted)
  }

  @Test
  fun `a template's required personal parameter is chosen among the user's own before creating`() {
    val template = service.devTemplates.add("Api", "ABC", parameters = listOf("TOKEN"))
    service.devTemplates.addParameter("alice", "token", "secret")
    // The form opens with the template kept in the settings, here Api instead of Backend.
    SpaceportSettings.getInstance().newDevEnvStorage = SpaceportNewDevEnvStorage(template.id)
    val created = CompletableDeferred<Ref<Rd_Workspace>?>()
    val form = form(created)
    val parameter = await { form.all().filterIsInstance<ComboBox<*>>().firstOrNull { it.itemCount == 2 } }
    // Create stays disabled while the required parameter is unset.
    await { form.all().filterIsInstance<JButton>().firstOrNull { it.text == "Create" && !it.isEnabled } }
    SwingUtilities.invokeAndWait { parameter.selectedIndex = 1 }
    clickCreate(form)

    val ref = runBlocking { withTimeout(20_000) { created.await() } }!!
    assertEquals("ws3", ref.id)
    assertTrue(errors.isEmpty(), errors.toString())
  }

  @Test
  fun `a template of several repositories takes a branch per repository`() {
    // web has no branch of its own, while api has develop.
    val template = service.devTemplates.add("Full stack", "ABC", repositories = mapOf("web" to null, "api" to "develop"), hotPool = true)
    SpaceportSettings.getInstance().newDevEnvStorage = SpaceportNewDevEnvStorage(template.id)
    val created = CompletableDeferred<Ref<Rd_Workspace>?>()
    val form = form(created)
    await { form.all().filterIsInstance<JTextComponent>().firstOrNull { it.text.contains("An environment of the hot pool is ready") } }
    await { form.all().filterIsInstance<JButton>().firstOrNull { it.text == "Set a branch of another repository" }?.apply { doClick() } }
    // The new branch field is the empty text field beside the repository combo box.
    val branch = await { form.all().filterIsInstance<JTextComponent>().firstOrNull { it.text.isEmpty() && it.parent.components.any { c -> c is ComboBox<*> } } }
    SwingUtilities.invokeAndWait { branch.text = "feature" }
    await { form.all().filterIsInstance<JTextComponent>().firstOrNull { it.text.contains("The hot pool has no environment for this branch") } }
    clickCreate(form)

    val ref = runBlocking { withTimeout(20_000) { created.await() } }!!
    // api keeps the template's develop branch; web takes the branch typed in.
    assertEquals(mapOf("api" to "develop", "web" to "feature"), service.devTemplates.made[ref.id]!!.branches)
  }
}
