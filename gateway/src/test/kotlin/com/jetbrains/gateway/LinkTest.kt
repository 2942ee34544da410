package com.jetbrains.gateway

import com.intellij.ide.CliResult
import com.intellij.idea.Main
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.ui.TestDialogManager
import com.intellij.remoteDev.downloader.CodeWithMeGuestLauncher
import com.intellij.remoteDev.ui.ConnectionPanel
import com.intellij.remoteDev.util.RemoteDevProtocolUtil
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.welcomeScreen.GatewayWelcomeFrame
import com.jetbrains.rd.util.lifetime.Lifetime
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import remotedev.standin.pluginserver.PluginServer
import java.awt.Frame
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.SwingUtilities

/** jetbrains-gateway:// links as the start hands them to the protocol handlers. */
class LinkTest {
  @BeforeEach
  fun start() {
    Main.start()
  }

  @AfterEach
  fun reset() {
    TestDialogManager.setTestDialog(null)
    System.clearProperty("idea.is.internal")
    // Otherwise the thin clients started by the cwm links would outlive the test.
    CodeWithMeGuestLauncher.launchedClients.forEach { it.destroy() }
  }

  /** What a backend hears first from a thin client that joins it (the stand-in's "JOIN <token>"). */
  private fun joinOf(backend: ServerSocket): String {
    // accept() waits at most 60 s, so a link that never reaches the backend fails with a timeout
    // instead of hanging.
    backend.soTimeout = 60_000
    return backend.accept().use { client ->
      val line = client.getInputStream().bufferedReader().readLine()
      // Answers the join before the socket is closed.
      client.getOutputStream().write("WELCOME project\n".toByteArray())
      line
    }
  }

  /**
   * The links here always get a result; !! turns a null into an NPE, which fails the test.
   */
  private fun open(link: String): CliResult = Main.dispatch(listOf(link))!!

  @Test
  fun `the old scheme answers with the hint at the new one`() {
    val result = open("jetbrainsgateway://x")
    // 0, although the link is refused: the answer is only the hint at the new scheme.
    assertEquals(0, result.returnCode)
    assertEquals("Invalid URL: 'jetbrainsgateway://x'; should start with 'jetbrains-gateway://'", result.message)
  }

  @Test
  fun `a link without a connector is refused`() {
    val result = open("jetbrains-gateway://")
    assertEquals(1, result.returnCode)
    // The connector name in the message is empty here.
    assertEquals(GatewayBundle.message("protocol.no.connector", ""), result.message)
  }

  @Test
  fun `a link to a connector no handler takes is refused`() {
    val result = open("jetbrains-gateway://nothing/x")
    assertEquals(1, result.returnCode)
    assertEquals(GatewayBundle.message("protocol.unknown.connector", "nothing"), result.message)
  }

  @Test
  fun `a connect link that no installed provider takes ends in the warning`() {
    val dialogs = mutableListOf<String>()
    TestDialogManager.setTestDialog { dialogs.add(it); Messages.OK }

    val result = open("jetbrains-gateway://connect#type=nothing&host=h")

    assertEquals(1, result.returnCode)
    assertEquals(listOf(GatewayBundle.message("protocol.unknown.connection.provider")), dialogs)
  }

  @Test
  fun `a cwm link without parameters goes to the thin client`() {
    // Port 0 picks a free port. A backlog of 1 is enough for the single client, and the socket
    // listens on loopback only.
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { backend ->
      val join = CompletableFuture.supplyAsync { joinOf(backend) }
      val result = open("jetbrains-gateway://cwm/tcp://127.0.0.1:${backend.localPort}#jt=cwm-token")

      // -1 comes with the link being handed to the thin client.
      assertEquals(-1, result.returnCode)
      assertEquals("JOIN cwm-token", join.get())
    }
  }

  @Test
  fun `a bad or failing link in the cwm panel is shown and leaves Connect usable`() {
    val dialogs = CopyOnWriteArrayList<String>()
    TestDialogManager.setTestDialog { dialogs.add(it); Messages.OK }
    val connector = GatewayConnector.getConnectors().single { it.connectorId == "cwm.connector" }
    lateinit var panel: ConnectionPanel
    // The panel is built and clicked on the EDT, as Swing requires.
    SwingUtilities.invokeAndWait {
      panel = connector.createView(Lifetime.Eternal).component as ConnectionPanel
      panel.linkField.text = "a b"
      panel.connectButton.doClick()
      panel.linkField.text = ""
      panel.connectButton.doClick()
    }
    // The dialogs come from other threads, hence CopyOnWriteArrayList and polling; there is no
    // timeout, so the test hangs if fewer come.
    while (dialogs.size < 2) Thread.sleep(50)
    // "a b" fails URI parsing at the space at index 1; the empty link parses but is not supported.
    assertEquals(listOf("Illegal character in path at index 1: a b", "Unsupported link: "), dialogs)
    // After each failure, Connect has to be usable again.
    SwingUtilities.invokeAndWait { assertTrue(panel.connectButton.isEnabled) }

    SwingUtilities.invokeAndWait {
      panel.linkField.text = "jetbrains-gateway://connect#type=nosuch"
      panel.connectButton.doClick()
    }
    while (dialogs.size < 3) Thread.sleep(50)
    assertEquals(GatewayBundle.message("protocol.unknown.connection.provider"), dialogs[2])
    SwingUtilities.invokeAndWait { assertTrue(panel.connectButton.isEnabled) }
  }

  @Test
  fun `an internal proxy link opens a linked client in internal mode only`() {
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { backend ->
      val link = RemoteDevProtocolUtil.createGatewayUrl(mapOf("type" to "internal_lpc", "url" to "tcp://127.0.0.1:${backend.localPort}#jt=lpc-token"))
      TestDialogManager.setTestDialog { Messages.OK }
      // Without idea.is.internal the internal_lpc link is refused with 1; OK answers the dialog
      // this shows.
      assertEquals(1, open(link).returnCode)

      System.setProperty("idea.is.internal", "true")
      // The same link goes through once idea.is.internal is set; reset() clears the property for
      // the other tests.
      assertEquals(-1, open(link).returnCode)
      assertEquals("JOIN lpc-token", joinOf(backend))
    }
  }

  @Test
  fun `a cwm link with connection parameters goes to the connection providers`() {
    // The nested internal_lpc link needs internal mode here too.
    System.setProperty("idea.is.internal", "true")
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { backend ->
      val link = RemoteDevProtocolUtil.createGatewayUrl(mapOf("type" to "internal_lpc", "url" to "tcp://127.0.0.1:${backend.localPort}#jt=cwm-lpc"))
      assertEquals(-1, open("jetbrains-gateway://cwm/$link").returnCode)
      assertEquals("JOIN cwm-lpc", joinOf(backend))
    }
  }

  @Test
  fun `a link for a provider of a plugin not installed offers the plugin and installs it`() {
    val pluginId = "com.github.codespaces.jetbrains.gateway"
    PluginServer(listOf(PluginServer.Plugin(pluginId, "Codespaces"))).use { server ->
      System.setProperty("idea.plugins.host", server.baseUrl)
      val dialogs = mutableListOf<String>()
      TestDialogManager.setTestDialog { dialogs.add(it); Messages.OK }
      try {
        // 1 even though the plugin gets installed: after the install no provider takes the link,
        // which is the second dialog expected below.
        assertEquals(1, open("jetbrains-gateway://connect#type=codespaces").returnCode)
      }
      finally {
        // In finally, so a failure does not leave the plugin host, the installed plugin or a
        // welcome frame to later tests.
        System.clearProperty("idea.plugins.host")
        PathManager.getPluginsDir().toFile().deleteRecursively() // the next run starts without it
        SwingUtilities.invokeAndWait { Frame.getFrames().filterIsInstance<GatewayWelcomeFrame>().forEach { it.dispose() } }
      }
      assertEquals(listOf(GatewayBundle.message("protocol.missing.connection.provider.message", "GitHub Codespaces"),
                          GatewayBundle.message("protocol.unknown.connection.provider")), dialogs)
      assertTrue(server.requests.any { it == "GET /plugins/$pluginId.jar" }, server.requests.toString())
    }
  }
}
