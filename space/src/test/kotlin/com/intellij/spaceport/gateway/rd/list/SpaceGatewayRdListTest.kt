package com.intellij.spaceport.gateway.rd.list

import circlet.rd.api.impl.rdWorkspaceService
import com.intellij.spaceport.gateway.connection.SpaceConnectionTestSupport
import com.intellij.spaceport.gateway.spaceport.SpaceportGatewayContext
import com.intellij.spaceport.gateway.spaceport.SpaceportWorkspaceComponent
import com.intellij.spaceport.gateway.ui.SpaceGatewayLoggedComponentFactory
import java.awt.Component
import java.awt.Container
import javax.swing.AbstractButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JTextField
import javax.swing.SwingUtilities
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.jupiter.api.Assertions.fail
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import stubs.space.SpaceServiceStandIn

/**
 * S2: after login (the user's rights loaded) the connector lists the user's environments by project and follows their
 * changes on the service, a failed one with its reason, those of another client at once (a deleted one leaves the list);
 * the name filter shows only the environments it matches.
 */
class SpaceGatewayRdListTest {
  private val service = SpaceServiceStandIn().start()
  private val lifetime = LifetimeSource()

  @BeforeEach
  fun start() {
    runBlocking { SpaceConnectionTestSupport.signIn(service) }
  }

  @AfterEach
  fun stop() {
    lifetime.terminate()
    SpaceportWorkspaceComponent.signOut()
    service.close()
  }

  /**
   * Yields the component itself first, then every descendant depth-first, so a search over it also
   * sees the root.
   */
  private fun Component.all(): Sequence<Component> =
    sequenceOf(this) + ((this as? Container)?.components?.asSequence()?.flatMap { it.all() } ?: emptySequence())

  private fun Component.texts(): List<String> = all().filter { it.isShowingInTree() }.mapNotNull {
    (it as? JLabel)?.text ?: (it as? AbstractButton)?.text
  }.toList()

  /**
   * AWT's isShowing is false for a component in no displayed window, as this list is, so
   * visibility is checked up the parents instead.
   */
  private fun Component.isShowingInTree(): Boolean = generateSequence(this) { it.parent }.all { it.isVisible }

  /** Waits until the list shows [text] (or, not [shown], no longer shows it). */
  private fun await(list: JComponent, text: String, shown: Boolean = true) = runBlocking {
    var texts = emptyList<String>()
    withTimeoutOrNull(20_000) {
      while (true) {
        // Swing components are read only on the event dispatch thread; invokeAndWait blocks this
        // loop until the texts are copied out.
        SwingUtilities.invokeAndWait { texts = list.texts() }
        // One test for both cases: it waits for the text to appear when shown is true, and to
        // disappear when it is false.
        if ((text in texts) == shown) break
        delay(50)
      }
    } ?: fail("\"$text\" shown: ${!shown} in $texts")
  }

  @Test
  fun `the list shows the environments of each project and follows them`() {
    val backend = service.devEnvironments.add("backend", "ABC")
    val frontend = service.devEnvironments.add("frontend", "ABC", state = "Hibernated").apply { failsToStart = true }
    val space = SpaceportWorkspaceComponent.workspace.value!!
    // The list is made only after the user's rights have first loaded, as the scenario requires.
    runBlocking { withTimeout(20_000) { space.permissions.awaitFirstLoad(lifetime) } }
    lateinit var list: JComponent
    // The component is built on the event dispatch thread, like any Swing component.
    SwingUtilities.invokeAndWait { list = SpaceGatewayLoggedComponentFactory(SpaceportGatewayContext).create(lifetime, space) {} }
    await(list, "ABC")
    await(list, "backend")
    await(list, "frontend")
    // Frontend was added as "Hibernated" and is shown as "Stopped".
    await(list, "Stopped")

    runBlocking { space.client.api.rdWorkspaceService().renameWorkspace(backend.id, "backend-2") }
    await(list, "backend-2")
    runBlocking { space.client.api.rdWorkspaceService().activateWorkspace(frontend.id) }
    // Frontend was added with failsToStart, so activating it shows the failure with its reason.
    await(list, "The container of frontend exited with code 1")
    val tests = service.devEnvironments.add("tests", "ABC")
    await(list, "tests")
    // Changes made by another client come on the channel, without a call of the launcher's own.
    service.devEnvironments.change(backend.id) { state = "Hibernated" }
    await(list, "Stopped")
    service.devEnvironments.change(tests.id) { state = "Deleted" }
    await(list, "tests", shown = false)

    // Fails unless the filter field is the only text field in the tree.
    SwingUtilities.invokeAndWait { list.all().filterIsInstance<JTextField>().single().text = "front" }
    await(list, "backend-2", shown = false)
    await(list, "tests", shown = false)
    await(list, "frontend")
  }
}
