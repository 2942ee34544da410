package com.jetbrains.gateway.impl

import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.Main
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.DialogWrapper
import com.jetbrains.gateway.actions.OpenRemoteDevelopmentWelcomeScreenAction
import com.jetbrains.gateway.welcomeScreen.GatewayWelcomeScreen
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import java.awt.Container
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.SwingUtilities
import kotlin.io.path.isDirectory
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.readText

/** The launcher from an IDE (another platform prefix): its dialog, and a connection made in a launcher process of its own. */
class LauncherFromIdeTest {
  /** The processes that ran before the test (the local sshd, backends and thin clients of other tests): they stay. */
  private lateinit var earlierProcesses: Set<Long>

  @BeforeEach
  fun start() {
    // Taken before Main.start(), so reset() destroys only the processes this test started.
    earlierProcesses = ProcessHandle.current().descendants().map { it.pid() }.toList().toSet()
    Main.start()
    // Set after Main.start(): the start runs as the launcher, and the code under test then sees an
    // IDE's prefix.
    System.setProperty("idea.platform.prefix", "IU")
  }

  @AfterEach
  fun reset() {
    System.clearProperty("idea.platform.prefix")
    DialogWrapper.setTestHandler(null)
    // the launcher processes that the test started
    ProcessHandle.current().descendants().filter { it.pid() !in earlierProcesses }.forEach { it.destroy() }
  }

  @Test
  fun `the remote development action of an IDE shows the launcher's connectors in a dialog`() {
    val action = ActionManager.getInstance().getAction("OpenRemoteDevelopmentWelcomeScreenAction")
    val project = ProjectManager.getInstance().defaultProject
    // The context answers only the project key, with the default project, which update() needs to
    // enable the action.
    val event = AnActionEvent.createEvent(DataContext { if (it == CommonDataKeys.PROJECT.name) project else null }, Presentation(),
                                          ActionPlaces.UNKNOWN, null, null)
    action.update(event)
    assertTrue(event.presentation.isEnabledAndVisible)
    var shown: DialogWrapper? = null
    // With a test handler, the dialog is handed here instead of being shown.
    DialogWrapper.setTestHandler { shown = it }
    SwingUtilities.invokeAndWait { action.actionPerformed(event) }
    val dialog = shown as OpenRemoteDevelopmentWelcomeScreenAction.RemoteDevelopmentWelcomeScreen
    // A depth-first walk over the whole component tree.
    fun Container.all(): List<java.awt.Component> = components.flatMap { listOf(it) + ((it as? Container)?.all() ?: emptyList()) }
    assertTrue(dialog.window.let { it as Container }.all().any { it is GatewayWelcomeScreen })
  }

  @Test
  fun `a connection asked for in an IDE starts the launcher as a process of its own with the link`() {
    GatewayUIService.getServiceInstance().connect(mapOf("type" to "nothing"))

    // The folder with the greatest name is taken as this launch's.
    val logDir = Path.of(PathManager.getLogPath(), "gateway").listDirectoryEntries().maxBy { it.fileName.toString() }
    assertTrue(logDir.resolve("launch.log").readText().lines().first().contains("com.intellij.idea.Main jetbrains-gateway://connect#"))
    assertTrue(Path.of(PathManager.getTempPath(), "JetBrainsGateway", "config", "info.xml").readText().contains("<build number=\"GW-"))
    // The launcher process looks for the remote worker helpers in the plugin folder it is handed.
    assertTrue(PluginManagerCore.getPlugin(PluginId.getId(GatewayStarter.gatewayPluginId))!!.pluginPath.resolve("lib/remote-dev-workers").isDirectory())
    // The launcher (logging into that folder) takes the link.
    val log = logDir.resolve("idea.log")
    // The launcher process starts on its own, so its log is polled for up to 60 s.
    val deadline = System.currentTimeMillis() + 60_000
    while (System.currentTimeMillis() < deadline && !(Files.exists(log) && log.readText().contains("Open: type=nothing"))) Thread.sleep(200)
    assertTrue(Files.exists(log) && log.readText().contains("Open: type=nothing"))
  }
}
