package com.intellij.clouds.docker.gateway.ideSettings

import com.intellij.ide.ApplicationInitializedListener
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.Main
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.extensions.PluginId
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import remotedev.standin.pluginserver.PluginServer
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.SwingUtilities

class DevcontainerAppInitListenerTest {
  /**
   * The repository offers only org.example.listed.
   */
  private val server = PluginServer(listOf(PluginServer.Plugin("org.example.listed", "Listed")))

  @AfterEach
  fun tearDown() {
    // The properties are process-wide; left set, they would reach the next test.
    System.clearProperty("devcontainer.host.config")
    System.clearProperty("idea.plugins.host")
    server.close()
    PathManager.getPluginsDir().toFile().deleteRecursively() // the next run starts without it
  }

  @Test
  fun `an IDE started in a dev container installs the plugins its devcontainer json names`(@TempDir dir: Path) = runBlocking {
    Main.start()
    // Set before the listener runs, so plugins are looked up and downloaded from the local server.
    System.setProperty("idea.plugins.host", server.baseUrl)
    val config = Files.writeString(dir.resolve("devcontainer.json"), """
      { "image": "mcr.microsoft.com/devcontainers/base:ubuntu",
        "customizations": { "jetbrains": { "plugins": ["org.example.listed", "org.example.unknown"] } } }
    """.trimIndent())
    System.setProperty("devcontainer.host.config", config.toString())
    // The registered instance is used, so the listener is found the same way the IDE finds it.
    val listener = ExtensionPointName<ApplicationInitializedListener>("com.intellij.applicationInitializedListener")
      .extensionList.single { it is DevcontainerAppInitListener }

    listener.execute(this)
    // Returns once the events queued on the UI thread before it have run, so installs finished
    // there are visible below.
    SwingUtilities.invokeAndWait {}

    assertTrue(PluginManagerCore.isPluginInstalled(PluginId.getId("org.example.listed")))
    // A plugin that the repository does not offer is skipped (and logged)
    assertFalse(PluginManagerCore.isPluginInstalled(PluginId.getId("org.example.unknown")))
  }
}
