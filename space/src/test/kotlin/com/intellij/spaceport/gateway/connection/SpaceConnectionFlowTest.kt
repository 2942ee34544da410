package com.intellij.spaceport.gateway.connection

import com.intellij.spaceport.gateway.connection.SpaceConnectionTestSupport.await
import com.intellij.spaceport.gateway.connection.SpaceConnectionTestSupport.clientLog
import com.intellij.spaceport.gateway.connection.SpaceConnectionTestSupport.connectionFlow
import com.intellij.spaceport.gateway.connection.SpaceConnectionTestSupport.signIn
import com.intellij.spaceport.gateway.spaceport.SpaceportWorkspaceComponent
import com.intellij.spaceport.gateway.web.flow.v2.ConnectionStage
import com.intellij.spaceport.gateway.web.flow.v2.SpaceConnectionState
import java.awt.Desktop
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.readText
import kotlin.io.path.writeText
import kotlinx.coroutines.runBlocking
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import stubs.space.SpaceServiceStandIn

/**
 * S6: connecting to a dev environment starts it, starts the thin client and carries its connection
 * through the service's relay to the environment's IDE backend. S7: opening it in an external IDE starts
 * it and opens the service's open-in-IDE link in the browser (where the JDK has no browser for this
 * desktop, the flow ends with its error).
 */
class SpaceConnectionFlowTest {
  private val service = SpaceServiceStandIn().start()
  private val lifetime = LifetimeSource()

  @AfterEach
  fun stop() {
    lifetime.terminate()
    SpaceportWorkspaceComponent.signOut()
    service.close()
  }

  @Test
  fun `the thin client reaches the environment's backend through the relay`() = runBlocking<Unit> {
    val environment = service.devEnvironments.add("backend", "ABC", state = "Hibernated")
    val flow = connectionFlow(lifetime, signIn(service), environment)
    // Taken before connecting, so only thin client logs written by this test are searched.
    val started = System.currentTimeMillis()
    service.oauth.expireAccessTokens() // the service's calls answer 401 until the token is renewed

    flow.connect()

    await("connected") { flow.connectionState.value as? SpaceConnectionState.Connected }
    val log = clientLog("Connected to project abc", started)
    // the thin client joined the launcher's local port (10000..10015), not the backend's
    val port = Regex("through 127.0.0.1:(\\d+)").find(log)!!.groupValues[1].toInt()
    assertTrue(port in 10000..10015, log)
    // Connecting started the hibernated environment.
    assertEquals("Active", environment.state)
    val backendLog = service.backends.logs(environment.id)!!.resolve("idea.log")
    // The backend's own log shows the client admitted.
    await("backend admits the client") { backendLog.readText().takeIf { "Thin client joined project abc" in it } }.let {}
  }

  @Test
  fun `an environment that fails to start ends the connection with its failure`() = runBlocking<Unit> {
    // The start is refused, so the flow must end Failed rather than keep waiting.
    val environment = service.devEnvironments.add("backend", "ABC", state = "Hibernated").apply { failsToStart = true }
    val flow = connectionFlow(lifetime, signIn(service), environment)

    flow.connect()

    val failed = await("failed") { flow.connectionState.value.stage as? ConnectionStage.Failed }
    assertEquals("The dev environment can't be started: it is Failed", failed.errorDescription)
  }

  @Test
  fun `the environment is started and its open-in-IDE link opened`() = runBlocking<Unit> {
    val environment = service.devEnvironments.add("frontend", "ABC", state = "Hibernated")
    val flow = connectionFlow(lifetime, signIn(service), environment)
    // the desktop's browser for web links (in the tests' data home, as start.sh sets up the browser stand-in) loads them
    val applications = Path.of(System.getenv("XDG_DATA_HOME"), "applications").createDirectories()
    // %u hands the link to curl, which requests it, so the service records the page as opened.
    applications.resolve("browser.desktop").writeText("[Desktop Entry]\nType=Application\nName=Browser\nExec=curl -so /dev/null %u\n")
    // Makes that entry the handler of http links.
    applications.resolve("mimeapps.list").writeText("[Default Applications]\nx-scheme-handler/http=browser.desktop\n")

    flow.connectExternal()

    // The link is given before any attempt to open it, so this holds in both branches below.
    await("link given") { environment.events.firstOrNull { it.endsWith("open-in-IDE link given") } }
    assertEquals("Active", environment.state)
    // Without a desktop that can browse, the JDK cannot open the link, and the flow fails with the
    // generic error instead.
    if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
      await("page opened") { environment.events.firstOrNull { it.endsWith("opened in the IDE") } }.let {}
    }
    else {
      val failed = await("failed") { flow.connectionState.value.stage as? ConnectionStage.Failed }
      assertEquals("Unexpected error while connecting to the dev environment", failed.errorDescription)
    }
  }
}
