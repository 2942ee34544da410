/*
 * Drives the WSL connector end to end against a distribution tree kept in a temporary directory, a
 * local product server and the program itself started in this process. The companion writes the
 * files and system properties before `Main.start()` and shares one lifetime, the product server
 * and the distribution's home with every test. The tests must run in their declared order. The
 * first one deploys a backend into Ubuntu-Test, and the next two reuse that deployment, its recent
 * entry and its running backend. `stop()` then closes the client and ends those backends.
 */
package com.jetbrains.gateway.wsl

import com.intellij.execution.wsl.WSLDistribution
import com.intellij.execution.wsl.WSLUtil
import com.intellij.execution.wsl.WslDistributionManager
import com.intellij.ide.CliResult
import com.intellij.idea.Main
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.ui.TestDialog
import com.intellij.openapi.ui.TestDialogManager
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeFrame
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.ssh.GoWorkerDeployer
import com.jetbrains.gateway.ssh.InstalledIde
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.RemoteRecentConnectionsManager
import com.jetbrains.gateway.ssh.StandInHosts
import com.jetbrains.gateway.ssh.panels.LocateRemoteProjectPanel
import com.jetbrains.gateway.ssh.panels.recentConnections.HostPanel
import com.jetbrains.gateway.ssh.panels.recentConnections.ProjectState
import com.jetbrains.gateway.thinClientLink.LinkedClientManager
import com.jetbrains.gateway.welcomeScreen.MultistagePanelContainer
import com.jetbrains.gateway.wsl.connection.WslRecentConnections
import com.jetbrains.gateway.wsl.connection.WslRecentConnectionsManager
import com.jetbrains.gateway.wsl.panels.WslDistributionPanel
import com.jetbrains.gateway.wsl.panels.WslRecentConnectionsAdapter
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.MethodOrderer
import org.junit.jupiter.api.Order
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestMethodOrder
import remotedev.standin.productserver.ProductServer
import java.awt.Window
import java.nio.file.Files
import java.nio.file.Path
import java.util.Date
import javax.swing.JButton
import javax.swing.SwingUtilities
import kotlin.io.path.name

/**
 * The WSL connector over the wsl.exe stand-in: its wizard lists the distributions and deploys the backend into one, the
 * recent WSL connection opens the project again, and `type=wsl` links connect (or fail for a missing distribution).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation::class)
class WslConnectorTest {
  companion object {
    /**
     * Each directory under this root is one distribution, named by its msId: Ubuntu-Test gets a
     * root home with a project and Alpine-Test stays empty, so the wizard should list exactly two.
     */
    private val root: Path = Files.createTempDirectory("wsl-standin")
    /**
     * Paths such as /root/project inside the distribution are files under this directory.
     */
    private val home: Path = root.resolve("Ubuntu-Test/root")
    private lateinit var products: ProductServer
    /**
     * Every view the tests create is bound to this lifetime, and `stop()` terminates it before
     * anything else is closed.
     */
    private val lifetime = LifetimeDefinition()

    @JvmStatic
    @BeforeAll
    fun start() {
      // Both distribution directories exist before the WSL root property is set and the program
      // starts.
      Files.createDirectories(home.resolve("project"))
      Files.createDirectories(root.resolve("Alpine-Test"))
      products = ProductServer()
      // These properties are set before `Main.start()`, so code run while the program starts
      // already sees them.
      System.setProperty(WSLUtil.ROOT_PROPERTY, root.toString())
      System.setProperty("gateway.products.json.url", products.productsJsonUrl)
      // This path is resolved against the working directory, and `normalize()` removes the `..`.
      System.setProperty(GoWorkerDeployer.pluginPathSystemProperty, Path.of("../stubs/target/remote-dev-workers").toAbsolutePath().normalize().toString())
      Main.start()
      // the program's frame stays while connection frames close (the program ends with its last frame)
      SwingUtilities.invokeAndWait { WelcomeFrame.showNow() }
    }

    @JvmStatic
    @AfterAll
    fun stop() {
      SwingUtilities.invokeAndWait { lifetime.terminate() }
      // Resets the dialog answer, so later dialogs no longer get the answers the tests set.
      TestDialogManager.setTestDialog(null)
      products.close()
      // This needs the IDE that the first test deployed: `closeThinClient` fails unless exactly
      // one IDE directory exists.
      closeThinClient()
      SwingUtilities.invokeAndWait { (WelcomeFrame.getInstance() as? Window)?.dispose() }
      // the backends started in the distribution (their pid files name them)
      val active = home.resolve(".cache/JetBrains/RemoteDev/active")
      // Each pid file is named like `1234.project`: the suffix is removed, `1234` is parsed, and
      // that process is destroyed if it still exists (an ended one is skipped).
      if (Files.isDirectory(active)) Files.list(active).use { files -> files.filter { it.name.endsWith(".project") }.toList() }
        .forEach { ProcessHandle.of(it.name.removeSuffix(".project").toLong()).ifPresent(ProcessHandle::destroy) }
    }

    /** Closes the thin client open on the project (one open already would only be brought to the front); gives the IDE's path. */
    private fun closeThinClient(): String {
      // `single()` fails when no IDE, or more than one, has been deployed into the distribution.
      val ide = Files.list(home.resolve(".cache/JetBrains/RemoteDev/dist")).use { dirs -> dirs.filter { Files.isDirectory(it) }.toList() }.single()
      // This is the same directory seen from inside the distribution, where the home is /root.
      val idePath = "/root/.cache/JetBrains/RemoteDev/dist/${ide.name}"
      val distribution = WslDistributionManager.getInstance().getOrCreateDistributionByMsId("Ubuntu-Test")
      onEdt { WslRecentConnectionsAdapter.closeThinClient(distribution, idePath, "/root/project") }
      val info = WslRecentConnectionsAdapter.getThinClientInfo(distribution, idePath, "/root/project")
      // Polls the client manager on the EDT until no client is linked to the project, for at most
      // the 60 s that `waitFor` allows.
      waitUntil("the thin client closed") { LinkedClientManager.getInstance().findByProjectInfo(info) == null }
      return idePath
    }

    /**
     * Runs the action on the EDT, blocks until it ends and hands back its result; the cast is
     * unchecked so that a nullable `T` works too.
     */
    private fun <T> onEdt(action: () -> T): T {
      var result: T? = null
      SwingUtilities.invokeAndWait { result = action() }
      @Suppress("UNCHECKED_CAST") return result as T
    }

    /**
     * Evaluates `value` on the EDT every 200 ms until it is non-null, and fails the test after 60
     * s. A null result therefore always means "not yet".
     */
    private fun <T> waitFor(what: String, value: () -> T?): T {
      val deadline = System.currentTimeMillis() + 60_000
      while (true) {
        onEdt(value)?.let { return it }
        // The value is evaluated before the deadline is checked, so it gets one last try even
        // after time has run out.
        assertTrue(System.currentTimeMillis() < deadline, "Timed out waiting for $what")
        Thread.sleep(200)
      }
    }

    /**
     * `takeIf` turns false into null, which keeps `waitFor` polling; true ends the wait.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) = waitFor(what) { condition().takeIf { it } }
  }

  @Test
  @Order(1)
  fun `the connector lists the distributions and deploys a backend into one`() {
    TestDialogManager.setTestDialog(TestDialog.OK) // the download link's host is not a trusted one
    val connector = GatewayConnector.getConnectors().filterIsInstance<WslConnector>().single()
    val container = onEdt { connector.createView(lifetime).component } as MultistagePanelContainer<*>
    // The first stage lists the distributions, and its model fills in later, hence the wait below.
    val distributions = (container.panels[0] as WslDistributionPanel).distributionModel
    waitUntil("the distributions") { distributions.size == 2 }
    assertEquals(listOf("Alpine-Test", "Ubuntu-Test"), distributions.items.map { it.distribution.msId })
    // Only Ubuntu-Test has a home and a project, so the deployment goes there.
    onEdt { distributions.selectedItem = distributions.items.single { it.distribution.msId == "Ubuntu-Test" } }
    clickNext(container)
    // Clicking Next moves the container to stage 1, the project step.
    waitUntil("the project step") { container.stage == 1 }
    val projectPanel = container.panels[1] as LocateRemoteProjectPanel<*>
    onEdt {
      // A custom link makes the backend download from the local product server instead of the
      // public products list.
      projectPanel.installationSource.set(LocateRemoteProjectPanel.IdeInstallationSource.CustomLink)
      projectPanel.downloadLinkTextField.text = products.downloadUrl("IU")
      projectPanel.projectPathTextField.text = "/root/project"
    }
    // Taken just before the click that starts the connection, so it can bound the client log that
    // `waitForClientLog` searches for the expected line.
    val started = System.currentTimeMillis()
    clickNext(container)
    StandInHosts.waitForClientLog("Connected to project project", started)
    // The deployment left a dist directory in the distribution's home, and `closeThinClient` later
    // depends on it.
    assertTrue(Files.isDirectory(home.resolve(".cache/JetBrains/RemoteDev/dist")))
  }

  @Test
  @Order(2)
  fun `the recent connection opens the project in the distribution again`() {
    val hostPanel = onEdt {
      // Exactly one host panel is expected, because only Ubuntu-Test has been connected so far.
      StandInHosts.components(WslRecentConnections {}.createRecentsView(lifetime)).filterIsInstance<HostPanel<*, *>>().single()
    }
    assertEquals("Ubuntu-Test", (hostPanel.config as WSLDistribution).msId)
    val projectPanel = waitFor("the project on the page") { hostPanel.projectPanels.firstOrNull { it.recentProject.projectPath == "/root/project" } }
    // The backend started by the first test is still running, and that running state is shown on
    // the project panel.
    waitUntil("the project running") { projectPanel.state.get() == ProjectState.Running }
    // The open client is closed first, so `openProject` has to start a new client.
    closeThinClient()
    val opened = System.currentTimeMillis()
    // `openProject` is suspending, so the test blocks on it here.
    runBlocking { projectPanel.openProject() }
    StandInHosts.waitForClientLog("Connected to project project", opened)
  }

  @Test
  @Order(3)
  fun `a wsl link connects to the project in the distribution`() {
    // `deploy=false` together with this `idePath` makes the link use the IDE that is already
    // deployed.
    val idePath = closeThinClient()
    val started = System.currentTimeMillis()
    val result = open("jetbrains-gateway://connect#type=wsl&wslId=Ubuntu-Test&projectPath=/root/project&deploy=false" +
                      "&productCode=IU&buildNumber=${products.build}&idePath=$idePath")
    assertEquals(-1, result.returnCode, result.message) // the protocol handler's answer for a link it handled
    StandInHosts.waitForClientLog("Connected to project project", started)
  }

  @Test
  @Order(4)
  fun `a link to a missing distribution ends in the connection error`() {
    val dialogs = mutableListOf<String>()
    // Records the message of every dialog and answers OK to each.
    TestDialogManager.setTestDialog { dialogs.add(it); Messages.OK }
    val result = open("jetbrains-gateway://connect#type=wsl&wslId=Missing&projectPath=/root/project")
    // 1 is the failure code here, compared with -1 for a link that was handled.
    assertEquals(1, result.returnCode)
    // Exactly one dialog is expected, and it carries the connection problem message.
    assertEquals(listOf(GatewayBundle.message("protocol.connection.provider.problem.message")), dialogs)
  }

  @Test
  @Order(5)
  fun `the saved recent WSL connections read again hold each distribution once, and a new project joins its entry`() {
    val ide = RemoteRecentConnectionsManager.RecentProjectInstalledIde("IU", products.build, "/root/ide")
    val saved = WslRecentConnectionsManager.WslRecentConnectionsState(mutableListOf(
      WslRecentConnectionsManager.WslRecentConnectionState("Ubuntu-Test", mutableListOf(RemoteRecentConnectionsManager.RecentProjectState("/root/project", ide, Date())))))
    val manager = WslRecentConnectionsManager()
    // read at the start, and again when the stored settings are reloaded
    manager.loadState(saved)
    // Loading the same state a second time must replace what is held rather than append to it; the
    // single entry asserted below checks this.
    manager.loadState(saved)
    // A second project for the same distribution must join its existing entry instead of making a
    // new one.
    onEdt { manager.add(WSLDistribution("Ubuntu-Test"), InstalledIde(IntelliJPlatformProduct.IDEA, products.build, "/root/ide"), "/root/other") }
    assertEquals(listOf("Ubuntu-Test"), manager.recents.map { it.config.msId })
    // The newly added project comes before the saved one.
    assertEquals(listOf("/root/other", "/root/project"), manager.recents.single().projects.map { it.projectPath })
  }

  /**
   * The link is dispatched as the program's only command-line argument; `!!` requires that a
   * result comes back.
   */
  private fun open(link: String): CliResult = Main.dispatch(listOf(link))!!

  private fun clickNext(container: MultistagePanelContainer<*>) = onEdt {
    // Finds the button whose label is the current stage's forward text; `single()` fails if no
    // button, or more than one, has that label.
    val next = container.panels[container.stage].forwardButtonText()
    StandInHosts.components(container).filterIsInstance<JButton>().single { it.text == next }.doClick()
  }

}
