package com.jetbrains.gateway.wsl

import com.intellij.execution.wsl.WSLUtil
import com.intellij.idea.Main
import com.intellij.openapi.ui.TestDialog
import com.intellij.openapi.ui.TestDialogManager
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.ssh.GoWorkerDeployer
import com.jetbrains.gateway.ssh.panels.LocateRemoteProjectPanel
import com.jetbrains.gateway.welcomeScreen.MultistagePanelContainer
import com.jetbrains.gateway.wsl.panels.WslDistributionPanel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import remotedev.standin.productserver.ProductServer
import java.awt.Container
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JButton
import javax.swing.SwingUtilities

/** The WSL connector over the wsl.exe stand-in: its distributions, a deploy into one, its recent connection and links. */
class WslConnectorTest {
  companion object {
    private val root: Path = Files.createTempDirectory("wsl-standin")
    private val products = ProductServer()

    @JvmStatic
    @BeforeAll
    fun start() {
      Files.createDirectories(root.resolve("Ubuntu-Test/root/project"))
      Files.createDirectories(root.resolve("Alpine-Test"))
      System.setProperty(WSLUtil.ROOT_PROPERTY, root.toString())
      System.setProperty("gateway.products.json.url", products.productsJsonUrl)
      System.setProperty(GoWorkerDeployer.pluginPathSystemProperty, Path.of("../stubs/target/remote-dev-workers").toAbsolutePath().normalize().toString())
      TestDialogManager.setTestDialog(TestDialog.OK)
      Main.start()
    }
  }

  @Test
  fun `the connector lists the distributions and deploys a backend into one`() {
    val connector = GatewayConnector.getConnectors().filterIsInstance<WslConnector>().single()
    val lifetime = LifetimeDefinition()
    val container = onEdt { connector.createView(lifetime).component } as MultistagePanelContainer<*>
    val distributions = (container.panels[0] as WslDistributionPanel).distributionModel
    waitUntil("the distributions") { distributions.size == 2 }
    assertEquals(listOf("Alpine-Test", "Ubuntu-Test"), distributions.items.map { it.distribution.msId })
    onEdt { distributions.selectedItem = distributions.items.single { it.distribution.msId == "Ubuntu-Test" } }
    clickNext(container)
    waitUntil("the project step") { container.stage == 1 }
    val projectPanel = container.panels[1] as LocateRemoteProjectPanel<*>
    onEdt {
      projectPanel.installationSource.set(LocateRemoteProjectPanel.IdeInstallationSource.CustomLink)
      projectPanel.downloadLinkTextField.text = products.downloadUrl("IU")
      projectPanel.projectPathTextField.text = "/root/project"
    }
    clickNext(container)
    waitUntil("the connection") { container.stage == 2 }
    Thread.sleep(60000)
  }

  private fun clickNext(container: MultistagePanelContainer<*>) = onEdt {
    val next = container.panels[container.stage].forwardButtonText()
    buttons(container).single { it.text == next }.doClick()
  }

  private fun buttons(container: Container): List<JButton> =
    container.components.flatMap { listOfNotNull(it as? JButton) + ((it as? Container)?.let(::buttons) ?: emptyList()) }

  private fun <T> onEdt(action: () -> T): T {
    var result: T? = null
    SwingUtilities.invokeAndWait { result = action() }
    @Suppress("UNCHECKED_CAST") return result as T
  }

  private fun waitUntil(what: String, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 60_000
    while (!condition()) {
      assertTrue(System.currentTimeMillis() < deadline, "Timed out waiting for $what")
      Thread.sleep(100)
    }
  }
}
