/*
 * Runs one end-to-end scenario against a local SSH server and a local product server: a single
 * deploy, then ordered tests that share the companion's state. Test 1 rebuilds the recent
 * connections page after saving and reloading settings, and keeps its HostPanel for the rest.
 * Later tests act on the deployed project's row through fresh toolbars and check what the host
 * reports. Test 3 stops the backend, test 4 starts it in another IDE and test 5's removal stops it
 * again. stop removes what the run stored.
 */
package com.jetbrains.gateway.ssh

import com.intellij.configurationStore.ApplicationStore
import com.intellij.configurationStore.StoreUtil
import com.intellij.ide.actions.RevealFileAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.TestDialog
import com.intellij.openapi.ui.TestDialogManager
import com.intellij.remote.AuthType
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager
import com.jetbrains.gateway.api.ConnectionRequestor
import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.rd.util.ProgressCoroutineScope
import com.jetbrains.gateway.ssh.connection.SshGatewayConnectionProvider
import com.jetbrains.gateway.ssh.connection.SshRecentConnections
import com.jetbrains.gateway.ssh.deploy.DeployTargetInfo
import com.jetbrains.gateway.ssh.deploy.methods.DeployMethods
import com.jetbrains.gateway.ssh.deploy.trustedHosts.GatewayTrustedHostsService
import com.jetbrains.gateway.ssh.deploy.fixes.DeployDiagnosticElement
import com.jetbrains.gateway.ssh.deploy.fixes.RunningBackendsDiagnosticProvider
import com.jetbrains.gateway.ssh.panels.RecentProjectModel
import com.jetbrains.gateway.ssh.panels.SshRecentConnectionsAdapter
import com.jetbrains.gateway.ssh.panels.recentConnections.HostPanel
import com.jetbrains.gateway.ssh.panels.recentConnections.ProjectActionsToolbar
import com.jetbrains.gateway.ssh.panels.recentConnections.ProjectActionsToolbarCreateChooseIdeClosure
import com.jetbrains.gateway.ssh.panels.recentConnections.ProjectActionsToolbarCreateCollectLogPerProjectActionPerformedClosure1x1
import com.jetbrains.gateway.ssh.panels.recentConnections.ProjectActionsToolbarCreateRemoveFromRecentClosure
import com.jetbrains.gateway.ssh.panels.recentConnections.ProjectPanel
import com.jetbrains.gateway.ssh.panels.recentConnections.ProjectState
import com.jetbrains.gateway.ssh.util.RecentProjectsData
import com.jetbrains.gateway.thinClientLink.LinkedClientManager
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.MethodOrderer
import org.junit.jupiter.api.Order
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestMethodOrder
import remotedev.standin.productserver.ProductServer
import java.net.URI
import java.nio.file.Files
import java.nio.file.Path
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.zip.ZipFile
import javax.swing.JLabel
import javax.swing.SwingUtilities

/**
 * The recent SSH connections after a deploy to the local sshd: the host and its project on the SSH tab after a restart,
 * opening, logs, the running backends, another IDE and removal; and the question about a download link of an untrusted host.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation::class)
class RecentConnectionsTest {
  /**
   * Shared by all tests, which run in Order and rely on what earlier ones leave behind: the
   * deploy, the page's hostPanel and the running backend.
   */
  companion object {
    private lateinit var products: ProductServer
    private lateinit var config: SshConfig
    private lateinit var project: String
    private val pageLifetime = LifetimeDefinition()
    private lateinit var hostPanel: HostPanel<SshConfig, SshMultistagePanelContext>
    private lateinit var deployed: GatewayConnectionHandle

    @JvmStatic
    @BeforeAll
    fun deploy() {
      products = StandInHosts.start()
      project = StandInHosts.newProject("recent-")
      // Registers a key-pair SSH config for the local sshd; its id is what the connect parameters
      // name.
      config = SshConfigManager.getInstance(null).register(false, "127.0.0.1", LocalSshd.port.toString(), "", LocalSshd.USER, AuthType.KEY_PAIR,
                                                           null, null, false, false, LocalSshd.keyFile.toString(), "recent test")
      // the SSH wizard's last step: the IDE from the product list on the project
      val parameters = mapOf("type" to "ssh", "ssh" to config.id, "projectPath" to project, "deploy" to "true",
                             "productCode" to "IU", "buildNumber" to products.build, "sourceUrl" to products.downloadUrl("IU"))
      // Connects with deploy set, so the backend is installed from the product server's download
      // link; a null handle fails the whole run.
      deployed = runBlocking { SshGatewayConnectionProvider().connect(parameters, ConnectionRequestor.Local) }!!
    }

    @JvmStatic
    @AfterAll
    fun stop() {
      // the recent connections of this test leave with it
      SwingUtilities.invokeAndWait {
        // Page components are disposed on the event dispatch thread; the isInitialized checks let
        // cleanup run even when deploy failed early.
        pageLifetime.terminate()
        if (::config.isInitialized) SshLocalRecentConnectionsManager.getInstance().remove(config)
      }
      if (::config.isInitialized) SshRecentConnectionsManager.getInstance().remove(config, project)
      System.clearProperty("idea.is.unit.test")
      TestDialogManager.setTestDialog(null)
      products.close()
    }

    /** Polls [value] (on the event dispatch thread when [onEdt]) until it gives non-null. */
    private fun <T> waitFor(what: String, seconds: Int = 60, onEdt: Boolean = false, value: () -> T?): T {
      // Example: seconds 60 gives a deadline 60000 ms ahead, polled every 200 ms, for about 300
      // tries. Any non-null value ends the wait, so callers turn false into null.
      val deadline = System.currentTimeMillis() + seconds * 1000L
      while (System.currentTimeMillis() < deadline) {
        var result: T? = null
        // When onEdt is set, each poll runs on the event dispatch thread, for values that touch
        // Swing state.
        if (onEdt) SwingUtilities.invokeAndWait { result = value() } else result = value()
        result?.let { return it }
        Thread.sleep(200)
      }
      error("Timed out waiting for $what")
    }

    private fun <T> onEdt(action: () -> T): T {
      var result: T? = null
      SwingUtilities.invokeAndWait { result = action() }
      // The cast is unchecked because result is held as nullable; a null result passes through
      // when T is nullable.
      @Suppress("UNCHECKED_CAST")
      return result as T
    }

    /**
     * Waits until a visible row for this test's project exists.
     */
    private fun projectPanel(): ProjectPanel<SshConfig, SshMultistagePanelContext> =
      waitFor("the project on the page", onEdt = true) { hostPanel.projectPanels.firstOrNull { it.isVisible && it.recentProject.projectPath == project } }

    /** The toolbar of the project's row (its popup's actions act through it). */
    private fun toolbar(): ProjectActionsToolbar<SshConfig, SshMultistagePanelContext> {
      val panel = projectPanel()
      // Builds a fresh toolbar over the page's row rather than using the page's own; its callback
      // does nothing.
      return onEdt { ProjectActionsToolbar(pageLifetime, SshRecentConnectionsAdapter, config, hostPanel.hostState, panel, {}) }
    }

    private fun event() = AnActionEvent(null, DataContext.EMPTY_CONTEXT, "test", Presentation(), null, 0)

    private fun hostAccessor() = runBlocking { SshRecentConnectionsAdapter.createHostAccessor(config)!! }

    /**
     * Null when no running IDE on the host has the project open, otherwise that IDE's path.
     */
    private fun runningIdePath(): String? =
      runBlocking { hostAccessor().getOpenedProjects() }?.firstOrNull { s -> s.projects.orEmpty().any { it.projectPath == project } }?.idePath
  }

  @AfterEach
  fun resetDialogs() {
    TestDialogManager.setTestDialog(TestDialog.DEFAULT)
    DialogWrapper.setTestHandler(null)
  }

  @Test
  @Order(1)
  fun `after a restart the host and its running project are listed, and the project opens`() {
    // restart: the hosts are saved and read by a new manager
    val app = ApplicationManager.getApplication() as ApplicationImpl
    // Saving, then initializing a new manager from the store, acts as a restart. The config must
    // be among the restored hosts before the new manager replaces the service.
    StoreUtil.saveSettings(app, true)
    val restarted = SshLocalRecentConnectionsManager().also { ApplicationStore().initComponent(it) }
    assertTrue(config.id in restarted.recents.map { it.config.id })
    app.replaceService(SshLocalRecentConnectionsManager::class.java, restarted)

    onEdt {
      // The page is built on the event dispatch thread, and exactly one HostPanel on it must
      // belong to this config.
      val page = SshRecentConnections {}.createRecentsView(pageLifetime)
      @Suppress("UNCHECKED_CAST")
      hostPanel = StandInHosts.components(page).filterIsInstance<HostPanel<*, *>>().single { it.config == config } as HostPanel<SshConfig, SshMultistagePanelContext>
    }
    val panel = projectPanel()
    waitFor("the project running", onEdt = true) { panel.state.get().takeIf { it == ProjectState.Running } }

    // opening reconnects the thin client to the running backend; as after a restart, once the deploy's client is gone
    // (until its handle ends, a client that connects late still counts as the project's open one, and opening only focuses it)
    deployed.terminate()
    waitFor("the deploy's thin client gone") { if (LinkedClientManager.getInstance().isKnownClientUid(deployed.clientHandle!!.uid)) null else true }
    // Client log lines from before this time are ignored, so only the reconnect counts.
    val opened = System.currentTimeMillis()
    runBlocking { panel.openProject() }
    StandInHosts.waitForClientLog("Connected to project", opened)
  }

  @Test
  @Order(2)
  fun `log collection packs the backend's log`() {
    val collect = ProjectActionsToolbarCreateCollectLogPerProjectActionPerformedClosure1x1(toolbar())
    // Runs the log collection in a progress scope with an empty indicator; the zip it reveals is
    // then read.
    runBlocking { collect(ProgressCoroutineScope(EmptyProgressIndicator(), this)) }
    val zip = RevealFileAction.lastOpened!!
    val entries = ZipFile(zip.toFile()).use { file -> file.entries().toList().map { it.name } }
    // The zip must hold an idea.log under the Host folder.
    assertTrue(entries.any { it.startsWith("Host/") && it.endsWith("idea.log") }, entries.toString())
  }

  @Test
  @Order(3)
  fun `the backends dialog of a deploy error lists the running backend and Stop All stops it`() {
    // Precondition: the backend from test 1 is still running.
    assertTrue(runningIdePath() != null)
    // a deploy that fails to start the backend offers the dialog in its error report
    val offered = runBlocking { RunningBackendsDiagnosticProvider(hostAccessor(), config.host).gatherAdditionalDiagnosticInfo(EmptyProgressIndicator()) }
    DialogWrapper.setTestHandler { dialog ->
      // the row of this test's backend (other tests' backends may run on the host too); Stop All closes the dialog
      val name = Path.of(project).fileName.toString()
      // The row is matched by the folder name as its text and the full path as its tooltip.
      waitFor("the backend listed") { StandInHosts.components(dialog.contentPanel).filterIsInstance<JLabel>().firstOrNull { it.text == name && it.toolTipText == project } }
      dialog.okAction.actionPerformed(null)
      // OK is Stop All; the handler then waits until the host reports no IDE with the project
      // open.
      waitFor("the backend stopped") { if (runningIdePath() == null) true else null }
      // Ends the handler with Unit rather than with waitFor's result.
      Unit
    }
    offered.filterIsInstance<DeployDiagnosticElement.DialogAction>().single().dialogFunc().show()
    assertEquals(null, runningIdePath())
  }

  @Test
  @Order(4)
  fun `a project opens with another installed IDE`() {
    // a second IU build next to the deployed one
    val installed = Path.of(projectPanel().recentProject.status.idePath)
    val other = installed.resolveSibling(installed.fileName.toString() + "-other")
    // cp -a copies the installed IDE, with its attributes, next to it under a -other name.
    ProcessBuilder("cp", "-a", installed.toString(), other.toString()).start().waitFor()
    // In the copy's product-info.json, .100 in the build becomes .99, so the host reports a
    // second, different IDE.
    Files.writeString(other.resolve("product-info.json"), Files.readString(other.resolve("product-info.json")).replace(products.build, products.build.replace(".100", ".99")))
    // Exactly one installed IDE must be at the copy's path.
    val otherIde = runBlocking { hostAccessor().getRecentProjectsData() }!!.installedIdes.single { it.pathToIde == other.toString() }
    val toolbar = toolbar()
    // OK answers any message dialog shown on the way.
    TestDialogManager.setTestDialog(TestDialog.OK)
    val chosen = System.currentTimeMillis()
    // Selecting the toggle for otherIde starts the project in it; the time taken just before
    // ensures that only later client log lines count.
    onEdt { ProjectActionsToolbarCreateChooseIdeClosure("other", otherIde, toolbar).setSelected(event(), true) }
    waitFor("the project running in the other IDE") { if (runningIdePath() == other.toString()) true else null }
    // opened: the thin client is on it (the open goes on after the backend runs; the next test stops the backend)
    StandInHosts.waitForClientLog("Connected to project", chosen)
  }

  @Test
  @Order(5)
  fun `remove from recent stops the project and drops it from the host's recent projects`() {
    TestDialogManager.setTestDialog(TestDialog.OK)
    // The row must show the project running again, since test 4 left it open in the other IDE.
    waitFor("the project running") { projectPanel().takeIf { onEdt { it.state.get() } == ProjectState.Running } }
    val toolbar = toolbar()
    // Removal runs on the event dispatch thread; the host then has to stop the project and forget
    // it.
    onEdt { ProjectActionsToolbarCreateRemoveFromRecentClosure(toolbar, "remove").actionPerformed(event()) }
    // Allows 90 seconds for the host to drop the project from its recent projects.
    waitFor("the project gone from the host", 90) {
      if (runBlocking { hostAccessor().getRecentProjects() }.orEmpty().none { s -> s.projects.orEmpty().any { it.projectPath == project } }) true else null
    }
    assertEquals(null, runningIdePath())
    waitFor("the page without the project", 30, onEdt = true) { if (hostPanel.projectPanels.none { it.recentProject.projectPath == project }) true else null }
    // The projects stored locally for the host must have lost it too.
    assertTrue(SshLocalRecentConnectionsManager.getInstance().getProjects(config).none { it.projectPath == project })
  }

  @Test
  @Order(6)
  fun `a download link of an untrusted host is asked about, and the do-not-ask choice is kept`() = runBlocking {
    // Points to the same download under the name localhost, which is removed from the trusted
    // hosts below.
    val link = URI.create(products.downloadUrl("PY").replace("127.0.0.1", "localhost"))
    val target = DeployTargetInfo.DeployWithDownload(link, null, IdeInfo(IntelliJPlatformProduct.PYCHARM, products.build))
    val trusted = GatewayTrustedHostsService.getInstance()
    trusted.removeTrustedHost("localhost")

    TestDialogManager.setTestDialog(TestDialog.NO)
    // Answering No must cancel the deploy and leave the host untrusted.
    assertThrows(CancellationException::class.java) { runBlocking { DeployMethods.deployHostToRemote(EmptyProgressIndicator(), hostAccessor(), target) } }
    assertFalse(trusted.isTrustedHost("localhost"))

    // yes, with "do not ask again" ticked: downloaded, and the host is trusted from then on, also after a restart
    TestDialogManager.setTestDialog(TestDialog.OK)
    DeployMethods.deployHostToRemote(EmptyProgressIndicator(), hostAccessor(), target)
    StoreUtil.saveSettings(ApplicationManager.getApplication(), true)
    // A new service initialized from the saved store acts as a restart and must still trust the
    // host.
    assertTrue(GatewayTrustedHostsService().also { ApplicationStore().initComponent(it) }.isTrustedHost("localhost"))
    // The product server must have received the download request for PY.
    assertTrue(products.requests.any { it.startsWith("GET /download/PY-") })
  }

  @Test
  @Order(7)
  fun `a host that reports no projects any more drops those stored for it`() {
    val manager = SshLocalRecentConnectionsManager.getInstance()
    val hostLifetime = pageLifetime.createNested()
    onEdt {
      // Empties the stored projects, then adds one that the host won't report.
      manager.replaceAll(config, emptyList())
      manager.recents.single { it.config == config }.projects += RecentProjectModel("/gone", null, IntelliJPlatformProduct.IDEA, null, Date())
      // The new panel shows a dummy row for /gone while tracking no ProjectPanel, so the counts 1
      // and 0 differ. The empty report therefore rebuilds the rows, and replaceAll stores an empty
      // list.
      HostPanel(hostLifetime, SshRecentConnectionsAdapter, config, Signal(), {}).updateProjects(RecentProjectsData(emptyList(), emptyList(), emptyList()))
      // Ends hostLifetime, which the panel's background checks and subscriptions were given.
      hostLifetime.terminate()
    }
    assertEquals(emptyList<RecentProjectModel>(), manager.getProjects(config))
  }
}
