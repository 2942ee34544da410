package com.jetbrains.gateway.plugins

import com.intellij.ide.plugins.PluginLoader
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.internal.statistic.eventLog.EventLogRecorder
import com.jetbrains.gateway.GatewayApplicationInitializedListener
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.api.GatewayConnectorAction
import com.jetbrains.gateway.thirdParty.InstallGitPodConnector
import com.jetbrains.gateway.thirdParty.InstallPluginConnectorBase
import com.jetbrains.rd.util.lifetime.Lifetime
import com.intellij.idea.Main
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.ui.TestDialog
import com.intellij.openapi.ui.TestDialogManager
import com.jetbrains.gateway.welcomeScreen.promotion.GatewayPluginPromotionEP
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import remotedev.standin.pluginserver.PluginServer
import com.intellij.openapi.wm.impl.welcomeScreen.FlatWelcomeFrame
import java.awt.Container
import java.awt.Frame
import javax.swing.AbstractButton
import javax.swing.JLabel
import javax.swing.SwingUtilities
import remotedev.standin.pluginserver.PluginServer.Plugin

/** Connection-provider plugins from the plugin repository (the stand-in plugin server). */
class ConnectorPluginsTest {
  /**
   * JUnit makes a new instance for each test, so each test gets its own server, closed in stop().
   */
  private val server = PluginServer(listOf(Plugin("com.coder.gateway", "Coder"), Plugin("aws.toolkit", "Toolkit", tags = listOf("Early-bird")),
                                           Plugin("io.daytona.jetbrains.gateway", "Daytona"),
                                           Plugin("io.gitpod.jetbrains.gateway", "Gitpod")))
  /**
   * Every dialog's text is recorded and answered with 0.
   */
  private val dialogs = mutableListOf<String>()

  @BeforeEach
  fun start() {
    Main.start()
    System.setProperty("idea.plugins.host", server.baseUrl)
    TestDialogManager.setTestDialog(TestDialog { dialogs.add(it); 0 })
  }

  @AfterEach
  fun stop() {
    TestDialogManager.setTestDialog(null)
    System.clearProperty("idea.plugins.host")
    server.close()
    PathManager.getPluginsDir().toFile().deleteRecursively() // the next run starts with none installed
  }

  @Test
  fun `the welcome screen promotes the repository's plugins, not early-bird ones, and installs one at once`() {
    val promoted = GatewayPluginPromotionEP.getPlugins()
    // Toolkit is tagged Early-bird and left out; the order is not the server's list order.
    assertEquals(listOf("Gitpod", "Coder", "Daytona"), promoted.map { it.name })
    // statId is the plugin id.
    assertEquals("com.coder.gateway", promoted[1].statId)

    Main.dispatch(emptyList())
    val frame = Frame.getFrames().filterIsInstance<FlatWelcomeFrame>().single { it.isVisible }
    fun waitFor(condition: () -> Boolean) {
      val deadline = System.currentTimeMillis() + 20_000
      while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(100)
    }
    try {
      var coder: JLabel? = null // the promotions load in the background
      // The labels are read on the EDT. waitFor gives up after 20 s without failing, and the !!
      // below then fails.
      waitFor { SwingUtilities.invokeAndWait { coder = frame.contentPane.all().filterIsInstance<JLabel>().firstOrNull { it.text == "Coder" } }; coder != null }
      SwingUtilities.invokeAndWait {
        // Walks up from the label to the nearest ancestor that holds an Install button, which is
        // Coder's row.
        generateSequence<Container>(coder!!.parent) { it.parent }.firstNotNullOf { row ->
          row.all().filterIsInstance<AbstractButton>().firstOrNull { it.text == "Install" }
        }.doClick()
      }
      waitFor { !coder!!.isShowing }
      // waitFor does not fail on timeout, so this checks the outcome.
      assertFalse(coder!!.isShowing) // the welcome screen is built anew
      assertTrue(PluginManagerCore.isPluginInstalled(PluginId.getId("com.coder.gateway")))
    }
    finally {
      SwingUtilities.invokeAndWait { frame.dispose() }
    }
  }

  private fun Container.all(): List<java.awt.Component> = components.flatMap { listOf(it) + ((it as? Container)?.all() ?: emptyList()) }

  @Test
  fun `a connection provider's plugin is downloaded, installed and loaded`() {
    val id = PluginId.getId("io.daytona.jetbrains.gateway")
    ProgressManager.getInstance().run(DownloadAndInstallConnectionPluginTask("Installing", false, "Daytona", id))
    // An empty invokeAndWait returns only after the work queued on the EDT before it has run.
    SwingUtilities.invokeAndWait {} // the plugin is loaded on the UI thread
    assertTrue(PluginManagerCore.isPluginInstalled(id))
    assertTrue(server.requests.contains("GET /plugins/io.daytona.jetbrains.gateway.jar"))
    assertEquals(emptyList<String>(), dialogs)
    // An installed plugin is no longer promoted.
    assertFalse(GatewayPluginPromotionEP.getPlugins().any { it.pluginId == id })

    ProgressManager.getInstance().run(DownloadAndInstallConnectionPluginTask("Installing", false, "Nobody", PluginId.getId("no.such.plugin")))
    SwingUtilities.invokeAndWait {} // the task tells of its outcome on the UI thread
    // A failed download ends in exactly one dialog, and it names the plugin.
    assertEquals(1, dialogs.size)
    assertTrue(dialogs.single().contains("Nobody"), dialogs.single())
  }

  @Test
  fun `the install-a-connector entry installs its plugin and goes away`() {
    GatewayApplicationInitializedListener().componentsInitialized() // the preload of the start
    assertTrue(InstallPluginConnectorBase.getAvailablePluginIds().contains("io.gitpod.jetbrains.gateway"))

    val connector = GatewayConnector.getConnectors().filterIsInstance<InstallGitPodConnector>().single()
    // Cleared so that single() below sees only this install's events.
    EventLogRecorder.clear()
    (connector.createView(Lifetime.Eternal) as GatewayConnectorAction).invoke()
    val deadline = System.currentTimeMillis() + 20_000
    // The install runs in the background; this waits up to 20 s for its result event.
    while (System.currentTimeMillis() < deadline && EventLogRecorder.eventsOf("gateway.usages", "install_plugin").isEmpty()) Thread.sleep(100)
    assertEquals("Success", EventLogRecorder.eventsOf("gateway.usages", "install_plugin").single().data["installation_result"])
    assertEquals("io.gitpod.jetbrains.gateway", EventLogRecorder.eventsOf("gateway.usages", "plugin.install.clicked").single().data["pluginId"])
    assertFalse(connector.isAvailable())
    assertFalse(GatewayConnector.getConnectors().any { it is InstallGitPodConnector })

    // the start (after a restart) loads it from the plugins folder
    val loaded = PluginLoader.loadedPlugins.size
    PluginLoader.loadAll(ApplicationManager.getApplication() as ApplicationImpl, ClassLoader.getPlatformClassLoader())
    assertEquals(listOf("io.gitpod.jetbrains.gateway"), PluginLoader.loadedPlugins.drop(loaded).map { it.pluginId.idString })
  }
}
