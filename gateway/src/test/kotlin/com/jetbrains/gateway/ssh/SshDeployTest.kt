/*
 * Drives the SSH deploy flow end to end against a local sshd and the product server that
 * StandInHosts starts once for the whole class. Most tests build a wizard context with
 * contextWithWorker, turn it into link parameters with parameters, and hand those to
 * deployAndConnect or GatewayConnectionProvider.connect, then wait for the client log line naming
 * the project. Tests that reach a connected client stop their backend in a finally block, through
 * the host accessor or by pid files. The SSH config is registered on first use in each test
 * instance, and stop removes the recent connections for the sshd port.
 */
package com.jetbrains.gateway.ssh

import com.intellij.idea.Main
import com.intellij.internal.statistic.eventLog.EventLogRecorder
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressIndicatorBase
import com.intellij.openapi.ui.ComponentValidator
import com.intellij.openapi.ui.TestDialog
import com.intellij.openapi.ui.TestDialogManager
import com.intellij.remote.AuthType
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.intellij.remoteDev.util.RemoteDevProtocolUtil
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.wm.ex.ProgressIndicatorEx
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeFrame
import com.jetbrains.gateway.api.ConnectionRequestor
import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.jetbrains.gateway.api.GatewayConnectionProvider
import com.jetbrains.gateway.connection.GatewayConnectionFrameManager
import com.jetbrains.gateway.connectionFrame.ConnectionFrame
import com.jetbrains.gateway.connectionFrame.ConnectionFrameManagerImpl
import com.jetbrains.gateway.welcomeScreen.GatewayWelcomeFrame
import java.awt.event.WindowEvent
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.deploy.ClientDownloaderForDeploy
import com.jetbrains.gateway.ssh.deploy.DeployErrorProcessor
import com.jetbrains.gateway.ssh.deploy.DeployException
import com.jetbrains.gateway.ssh.deploy.DeployTargetInfo
import com.jetbrains.gateway.ssh.deploy.LoggingHostCommandExecutorWrapper
import com.jetbrains.gateway.ssh.deploy.fixes.DeployDiagnosticElement
import com.jetbrains.gateway.ssh.deploy.fixes.HostEnvironmentDiagnosticProvider
import com.jetbrains.gateway.ssh.deploy.impl.SshCommandExecutor
import com.jetbrains.gateway.ssh.panels.LocateRemoteProjectPanel
import com.jetbrains.gateway.ssh.panels.LocateRemoteSshProjectPanel
import com.jetbrains.gateway.ssh.util.makeRemotePath
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.MethodOrderer
import org.junit.jupiter.api.Order
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestMethodOrder
import remotedev.standin.productserver.ProductServer
import java.io.IOException
import java.net.URI
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import javax.swing.SwingUtilities
import kotlin.io.path.name
import kotlin.io.path.readText

/**
 * The SSH deploy-and-open job through the program's flow: the wizard context of a chosen SSH configuration, the worker
 * deployed to the local sshd, the IDE backend from the product-list stand-in downloaded, unpacked and started on a
 * project folder of the host, its port forwarded and the thin client stand-in connected with the join link.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation::class)
class SshDeployTest {
  /**
   * State shared by every test instance: the server lives from start until stop.
   */
  companion object {
    /**
     * Set in start before any test runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var products: ProductServer
    private val home = Path.of("/home", LocalSshd.USER)

    /**
     * Each test calls this once, so no two tests open the same project folder.
     */
    private fun newProject(): String = StandInHosts.newProject("project-")

    @JvmStatic
    @BeforeAll
    fun start() {
      // The returned server supplies the build number, the request log and the download URLs the
      // tests check against.
      products = StandInHosts.start()
    }

    @JvmStatic
    @AfterAll
    fun stop() {
      // the welcome frame and the recent connections of these tests leave with them
      SwingUtilities.invokeAndWait {
        (WelcomeFrame.getInstance() as? java.awt.Window)?.dispose()
        // Runs inside the same invokeAndWait as the frame disposal, so both happen on the event
        // thread.
        val recents = SshLocalRecentConnectionsManager.getInstance()
        // Only recents whose config port is the test sshd's are removed; entries for other ports
        // stay.
        recents.recents.map { it.config }.filter { it.port == LocalSshd.port }.forEach(recents::remove)
      }
      // Cleared so the property does not carry over to later test classes in the same JVM.
      System.clearProperty("idea.is.unit.test")
      // Drops any dialog handler a test installed.
      TestDialogManager.setTestDialog(null)
      // Closed after the frame and recents are gone.
      products.close()
    }
  }

  /**
   * Lazy per instance; with one instance per test method, each test that touches config registers
   * it again.
   */
  private val config: SshConfig by lazy {
    SshConfigManager.getInstance(null).register(false, "127.0.0.1", LocalSshd.port.toString(), "", LocalSshd.USER, AuthType.KEY_PAIR,
                                                null, null, false, false, LocalSshd.keyFile.toString(), "deploy test")
  }

  /** The wizard's context after the host step: the SSH configuration chosen, the worker deployed on the host. */
  private suspend fun contextWithWorker(): SshMultistagePanelContext =
    DeployErrorProcessor.runDeployActionWithProgressAndErrorHandling { progress ->
      val context = SshMultistagePanelContext(config)
      // The context starts at WithHostInfo with a logging SSH executor, the state
      // checkHostAndDeployWorker advances from.
      context.deployData = HostDeployInputs.WithHostInfo(LoggingHostCommandExecutorWrapper(SshCommandExecutor(config.copyToCredentials())))
      // A null result means the host check or worker upload did not complete; asserting here stops
      // the test before the deploy steps.
      assertNotNull(DeployFlowUtil.checkHostAndDeployWorker(progress, context))
      // Returned with deployData advanced past WithHostInfo, which parameters later casts to
      // WithDeployedWorker.
      context
    }

  /** What the SSH connection provider does with the wizard's link parameters. */
  private suspend fun deployAndConnect(parameters: Map<String, String>,
                                       clientDownloader: ClientDownloaderForDeploy = SshDeployFlowUtil): Pair<ThinClientHandle, UnattendedHostStatus> =
    DeployErrorProcessor.runDeployActionWithProgressAndErrorHandling { progress ->
      val context = SshMultistagePanelContext.fromParameters(progress, parameters, true)
      // fromParameters must rebuild FullySpecified inputs from the link parameters; the cast
      // throws ClassCastException otherwise.
      val inputs = context.deployData as HostDeployInputs.FullySpecified
      // The lifetime passed here is not terminated by the test; cleanup goes through client.close
      // and stopBackend instead.
      DeployFlowUtil.fullDeployCycle(progress, LifetimeDefinition(), inputs, clientDownloader)
    }

  /**
   * Requires a context that contextWithWorker returned; the cast at the next line throws
   * ClassCastException otherwise.
   */
  private fun parameters(context: SshMultistagePanelContext, projectPath: String, target: DeployTargetInfo): Map<String, String> {
    // upgrade adds the project path and the deploy target to the worker inputs.
    val inputs = (context.deployData as HostDeployInputs.WithDeployedWorker).upgrade(projectPath, target)
    // Stored back before toParameters, so the context carries the upgraded inputs.
    context.deployData = inputs
    return context.toParameters()
  }

  /** Stops the backends running on [project] on the host (their pid files under the cache's `active` folder name them). */
  private fun stopBackendsOn(project: String) {
    // Backends leave files named <pid>.project here whose text is the project path.
    val active = home.resolve(".cache/JetBrains/RemoteDev/active")
    // Without the folder, no pid files exist and nothing is stopped.
    if (!Files.isDirectory(active)) return
    // Example: a file 1234.project holding the project path destroys process 1234. toList runs
    // inside use, so the directory stream is closed before any process is touched; a non-numeric
    // name makes toLong throw NumberFormatException.
    Files.list(active).use { files -> files.filter { it.name.endsWith(".project") && it.readText().trim() == project }.toList() }
      .forEach { ProcessHandle.of(it.name.removeSuffix(".project").toLong()).ifPresent(ProcessHandle::destroy) }
  }

  /** Backends outlive their clients: each test stops the one it started. */
  private suspend fun stopBackend(context: SshMultistagePanelContext, status: UnattendedHostStatus) {
    // hostAccessor is filled by contextWithWorker; !! throws NullPointerException for a context
    // that never got it.
    val accessor = context.hostAccessor!!
    // A status with null projects stops nothing.
    for (project in status.projects.orEmpty()) {
      // Both paths are turned into the host's remote form, with one kill per project the status
      // reports.
      accessor.killHostIde(accessor.makeRemotePath(status.idePath), accessor.makeRemotePath(project.projectPath))
    }
  }

  /**
   * Order 1 runs before Order 2, which selects the build this test installs on the host.
   */
  @Test
  @Order(1)
  fun `deploys the backend from the product list and opens the project in the thin client`(): Unit = runBlocking {
    val context = contextWithWorker()
    // The host's OS kind picks the product list entry; the architecture is fixed to x86-64 below.
    val os = context.hostAccessor!!.guessOs()
    // the product list as the IDE step offers it (downloads are offered for x86-64 hosts only; on others the list's link is used)
    val listed = CachingProductsJsonWrapper.getInstance().getAvailableIdes(IntelliJPlatformProduct.IDEA,
                                                                          DeployTargetOS(os.osKind, DeployTargetOS.OSArch.X86_64)).first()
    // Checks that the first listed IDEA build is the one this product server serves.
    assertEquals(products.build, listed.buildNumber)
    // The target is built from the listed download link, as the IDE step would build it.
    val target = DeployTargetInfo.DeployWithDownload(URI.create(listed.download.link), null, IdeInfo(IntelliJPlatformProduct.IDEA, listed.buildNumber), null)

    val project = newProject()
    // Passed to waitForClientLog as the start of this attempt.
    val started = System.currentTimeMillis()
    // The full deploy cycle yields the client handle and the host status.
    val (client, status) = deployAndConnect(parameters(context, project, target))
    try {
      // The host status must list the new project among its open projects.
      assertTrue(status.projects!!.any { it.projectPath == project })
      // A request line starting GET /download/IU- shows the archive was fetched from this product
      // server.
      assertTrue(products.requests.any { it.startsWith("GET /download/IU-") })
      // For a project path ending in project-7, this waits for a log line containing Connected to
      // project project-7.
      val log = StandInHosts.waitForClientLog("Connected to project " + Path.of(project).name, started)
      // The connection must go through the loopback address; the whole log is the failure message.
      assertTrue("through 127.0.0.1:" in log, log)
    }
    finally {
      // The client is closed before the backend is killed, since backends outlive their clients.
      client.close()
      stopBackend(context, status)
    }
  }

  /** The project and IDE step of the SSH wizard, entered with [context] and shown. */
  private fun enterProjectPanel(context: SshMultistagePanelContext): LocateRemoteSshProjectPanel {
    // Created here, while onEnter and getComponent run on the event thread.
    val panel = LocateRemoteSshProjectPanel()
    SwingUtilities.invokeAndWait {
      panel.onEnter(context, true)
      panel.getComponent(context)
    }
    // The IDE list loads asynchronously, so this polls every 100 ms for up to 60 s; check throws
    // IllegalStateException on timeout.
    val deadline = System.currentTimeMillis() + 60_000
    while (!panel.ideVersionsLoaded.get()) {
      check(System.currentTimeMillis() < deadline) { "The IDE list did not load" }
      Thread.sleep(100)
    }
    // Returned once ideVersionsLoaded is true, so the combo box model holds the host's IDEs.
    return panel
  }

  @Test
  @Order(2)
  fun `an IDE already installed on the host is chosen in the project step and started without a download`(): Unit = runBlocking {
    val context = contextWithWorker()
    // Entered after Order 1, so the build that test deployed can show as installed.
    val panel = enterProjectPanel(context)
    val project = newProject()
    SwingUtilities.invokeAndWait {
      // first throws NoSuchElementException if no installed item has the product server's build.
      val installed = (0 until panel.comboBoxModel.size).map { panel.comboBoxModel.getElementAt(it) }
        .filterIsInstance<LocateRemoteProjectPanel.IDEComboBoxItem>()
        .first { it.ide.status == IdeStatus.ALREADY_INSTALLED && it.ide.buildNumber == products.build }
      // Selection and path are set on the event thread, where the panel's Swing state lives.
      panel.comboBoxModel.selectedItem = installed
      panel.projectPathTextField.text = project
    }
    // With an installed IDE selected, the forward button must show the ssh.start.and.connect text.
    assertEquals(GatewayBundle.message("ssh.start.and.connect"), panel.forwardButtonText())
    // onGoingToLeave returns true here, and the step writes FullySpecified inputs into the
    // context.
    assertTrue(panel.onGoingToLeave(context, true))
    val inputs = context.deployData as HostDeployInputs.FullySpecified
    // NoDeploy means no archive is fetched; the inputs are the failure message.
    assertTrue(inputs.deployTarget is DeployTargetInfo.NoDeploy, inputs.toString())
    // Download requests counted before connecting; the count is compared again after the client
    // connects.
    val downloads = products.requests.count { it.startsWith("GET /download/") }

    // as the wizard of the welcome frame hands it on: the provider for an installed IDE starts it on the project
    WelcomeFrame.showNow()
    val started = System.currentTimeMillis()
    // Completed by the provider's callback; a null handle fails at the !! below.
    val connected = CompletableFuture<GatewayConnectionHandle?>()
    GatewayConnectionProvider.connect(context.toParameters(), ConnectionRequestor.Local) { connected.complete(it) }
    try {
      // get throws TimeoutException after three minutes.
      val handle = connected.get(3, TimeUnit.MINUTES)!!
      StandInHosts.waitForClientLog("Connected to project " + Path.of(project).name, started)
      // An unchanged count shows the connection needed no download.
      assertEquals(downloads, products.requests.count { it.startsWith("GET /download/") })
      // the connection frame's Disconnect ends the connection
      handle.terminate()
      // Polls every 100 ms for up to 60 s until terminate has ended the handle's lifetime.
      val deadline = System.currentTimeMillis() + 60_000
      while (handle.lifetime.isAlive) {
        check(System.currentTimeMillis() < deadline) { "The connection did not end" }
        Thread.sleep(100)
      }
    }
    finally {
      // This test has no status from deployAndConnect, so backends are stopped through their pid
      // files.
      stopBackendsOn(project)
      // Drops this project's recent entry for config.
      SshRecentConnectionsManager.getInstance().remove(config, project)
    }
  }

  @Test
  @Order(3)
  fun `the connection shows in its own frame, closing it or the welcome frame asks first`() {
    // The welcome frame is shown first because the test closes it later.
    WelcomeFrame.showNow()
    val context = runBlocking { contextWithWorker() }
    // Linux x86-64 is fixed here instead of asking the host's OS as the first test does.
    val listed = CachingProductsJsonWrapper.getInstance().getAvailableIdes(IntelliJPlatformProduct.IDEA,
                                                                          DeployTargetOS(DeployTargetOS.OSKind.Linux, DeployTargetOS.OSArch.X86_64)).first()
    val target = DeployTargetInfo.DeployWithDownload(URI.create(listed.download.link), null, IdeInfo(IntelliJPlatformProduct.IDEA, listed.buildNumber), null)
    val project = newProject()
    val started = System.currentTimeMillis()

    // as the SSH wizard hands its result on: a link's parameters to the connection providers
    val connected = CompletableFuture<GatewayConnectionHandle?>()
    GatewayConnectionProvider.connect(parameters(context, project, target), ConnectionRequestor.Local) { connected.complete(it) }
    val handle = connected.get(3, TimeUnit.MINUTES)!!
    StandInHosts.waitForClientLog("Connected to project " + Path.of(project).name, started)
    // The cast exposes get, which lists the open frames.
    val frames = GatewayConnectionFrameManager.getInstance() as ConnectionFrameManagerImpl
    // single fails unless exactly one connection frame has the handle's title.
    val frame = frames.get().filterIsInstance<ConnectionFrame>().single { it.title == handle.title }

    // Each prompt's message is collected, so the test sees which prompts appeared and in what
    // order.
    val asked = mutableListOf<String>()
    try {
      // the welcome frame asks before ending the program while a connection is open; "no" keeps it running
      TestDialogManager.setTestDialog { asked.add(it); Messages.NO }
      SwingUtilities.invokeAndWait { (WelcomeFrame.getInstance() as GatewayWelcomeFrame).close() }
      // Exactly one prompt, the exit message, must appear.
      assertEquals(listOf(GatewayBundle.message("gateway.welcome.frame.exit.message")), asked)

      // closing the connection frame asks: the first answer disconnects
      asked.clear()
      // Answers 0, the first option, which ends the connection.
      TestDialogManager.setTestDialog { asked.add(it); 0 }
      // Dispatching WINDOW_CLOSING acts like the window's close button.
      SwingUtilities.invokeAndWait { frame.dispatchEvent(WindowEvent(frame, WindowEvent.WINDOW_CLOSING)) }
      assertEquals(listOf(GatewayBundle.message("connectionFrame.disconnectDialog.text", handle.title)), asked)
      val deadline = System.currentTimeMillis() + 60_000
      // Waits until the connection has ended and the frame is gone from the manager, up to 60 s.
      while (handle.lifetime.isAlive || frame in frames.get()) {
        check(System.currentTimeMillis() < deadline) { "The connection did not end" }
        Thread.sleep(100)
      }
    }
    finally {
      // Restores the default dialog so later tests are not answered by these lambdas.
      TestDialogManager.setTestDialog(TestDialog.DEFAULT)
      stopBackendsOn(project)
    }
  }

  @Test
  @Order(4)
  fun `a connect link of type ssh given to the start deploys and opens the project`() {
    val project = newProject()
    // The gateway URL carries the SSH config id, the project, product code IU, the build and the
    // archive URL of the product server.
    val link = RemoteDevProtocolUtil.createGatewayUrl(mapOf("type" to "ssh", "ssh" to config.id, "projectPath" to project, "productCode" to "IU",
                                                            "buildNumber" to products.build, "sourceUrl" to products.downloadUrl("IU")))
    val started = System.currentTimeMillis()
    try {
      // dispatch must return a result, or !! throws; the test expects return code -1 for the link.
      assertEquals(-1, Main.dispatch(listOf(link))!!.returnCode)
      StandInHosts.waitForClientLog("Connected to project " + Path.of(project).name, started)
    }
    finally {
      stopBackendsOn(project)
    }
  }

  @Test
  fun `a client download ahead of the backend that fails falls back to the client of the running backend`(): Unit = runBlocking {
    val context = contextWithWorker()
    val target = DeployTargetInfo.DeployWithDownload(URI.create(products.downloadUrl("IU")), null, IdeInfo(IntelliJPlatformProduct.IDEA, products.build), null)
    val project = newProject()
    // Fails the early download by build number, while the download by host status goes to
    // SshDeployFlowUtil, so only the fallback can supply the client.
    val offlineAhead = object : ClientDownloaderForDeploy {
      override suspend fun downloadThinClient(buildNumber: String): Any? = throw IOException("Connection reset")
      override suspend fun downloadThinClient(hostStatus: UnattendedHostStatus): Any? = SshDeployFlowUtil.downloadThinClient(hostStatus)
    }
    // Reaching a client at all shows the fallback worked despite the IOException.
    val (client, status) = deployAndConnect(parameters(context, project, target), offlineAhead)
    try {
      assertTrue(status.projects!!.any { it.projectPath == project })
    }
    finally {
      client.close()
      stopBackend(context, status)
    }
  }

  @Test
  fun `cancelling the worker upload is counted in the usage statistics`(): Unit = runBlocking {
    val cancelListeners = mutableListOf<() -> Unit>()
    // Records cancel listeners and runs them on cancel, so the worker upload can register one.
    val progress = object : ProgressIndicatorBase(), ProgressIndicatorEx {
      override fun addCancelListener(listener: () -> Unit) { cancelListeners.add(listener) }
      override fun cancel() { super.cancel(); cancelListeners.forEach { it() } }
    }
    // Cleared so the only recorded cancel event is this test's.
    EventLogRecorder.clear()
    val context = SshMultistagePanelContext(config)
    // Same setup as contextWithWorker, but with this indicator.
    context.deployData = HostDeployInputs.WithHostInfo(LoggingHostCommandExecutorWrapper(SshCommandExecutor(config.copyToCredentials())))
    assertNotNull(DeployFlowUtil.checkHostAndDeployWorker(progress, context))
    // Cancelling after the upload fires the listeners registered during it.
    progress.cancel()
    // Exactly one progress.cancelled event in group gateway.usages, with cancel.type
    // UploadWorkerBinaryCancel.
    assertEquals(listOf("UploadWorkerBinaryCancel"),
                 EventLogRecorder.eventsOf("gateway.usages", "progress.cancelled").map { it.data["cancel.type"] })
  }

  @Test
  fun `a project folder that does not exist gets the program's message in the project step`(): Unit = runBlocking {
    val context = contextWithWorker()
    val panel = enterProjectPanel(context)
    // A folder under the user's home that the test never creates.
    SwingUtilities.invokeAndWait { panel.projectPathTextField.text = "$home/no-such-project" }
    // The step refuses to leave when the folder is missing.
    assertFalse(panel.onGoingToLeave(context, true))
    // The message is attached to the text field's inner component.
    val shown = ComponentValidator.getInstance(panel.projectPathTextField.childComponent).get().validationInfo
    assertEquals(GatewayBundle.message("ssh.deploy.checkingDirectory.dirNotExists", "$home/no-such-project"), shown?.message)
    // Inputs are not advanced to FullySpecified when validation fails.
    assertTrue(context.deployData !is HostDeployInputs.FullySpecified)
  }

  @Test
  fun `a download that fails stops the deploy`(): Unit = runBlocking {
    val context = contextWithWorker()
    // A download path the product server does not serve, with no IdeInfo.
    val target = DeployTargetInfo.DeployWithDownload(URI.create(products.baseUrl + "/download/missing.tar.gz"), null, null, null)
    // assertThrows takes a plain lambda, so runBlocking is nested to call the suspend function.
    val error = assertThrows(DeployException::class.java) {
      runBlocking { deployAndConnect(parameters(context, newProject(), target)) }
    }
    assertTrue(error.message!!.isNotBlank())
  }

  @Test
  fun `a backend that does not start reports why`(): Unit = runBlocking {
    val context = contextWithWorker()
    // start = false asks for a PY archive that fails to start.
    val target = DeployTargetInfo.DeployWithDownload(URI.create(products.downloadUrl("PY", start = false)), null, null, null)
    val error = assertThrows(DeployException::class.java) {
      runBlocking { deployAndConnect(parameters(context, newProject(), target)) }
    }
    // The backend's own failure text follows a leading newline inside the message.
    assertEquals(GatewayBundle.message("ssh.deploy.host.exited.unexpectedly", "\nThe backend failed to start: this backend archive is built not to start"),
                 error.message)
    // the diagnostics gathered for the failure report: the commands run on the host and the backend's logs from it
    val report = Files.list(PathManager.getLogDir()).use { dirs -> dirs.filter { it.name.startsWith("deploy-logs-") }.toList() }
      .maxBy { Files.getLastModifiedTime(it) }
    // The newest deploy-logs- folder must record the host-launch command and hold a non-empty host
    // log archive.
    assertTrue(Files.readString(report.resolve("executed-commands.log")).contains("host-launch"))
    assertTrue(Files.size(report.resolve("host-logs.tar.gz")) > 0)
    // the host's memory in the report's environment, in GB as `free -g` counts it (MemTotal, in kilobytes)
    val accessor = context.hostAccessor!!
    // Gathers the AVAILABLE MEMORY entry of the diagnostics report.
    val memory = HostEnvironmentDiagnosticProvider(accessor).gatherAdditionalDiagnosticInfo(EmptyProgressIndicator())
      .filterIsInstance<DeployDiagnosticElement.EnvironmentOutput>().single { it.command == "AVAILABLE MEMORY" }.output
    // MemTotal's second whitespace-separated field is in kilobytes, read locally because the host
    // is this machine.
    val kilobytes = Files.readAllLines(Path.of("/proc/meminfo")).first { it.startsWith("MemTotal:") }.split(Regex("\\s+"))[1].toLong()
    // Example: 16384000 kB / 1048576 = 15.625, formatted as 15.63GB.
    assertEquals(String.format("%.2f", kilobytes / (1024.0 * 1024)) + "GB", memory)
    // the deploy check passes this host and warns about one with less than the recommended memory
    assertTrue(SshDeployFlowUtil.checkAvailableMemory(EmptyProgressIndicator(), accessor).first)
    // Delegates every call to the real accessor except getAvailableMemory, which reports 2 GB as 2
    // * 1024 * 1024 kilobytes.
    val small = object : HighLevelHostAccessor by accessor { override suspend fun getAvailableMemory() = 2L * 1024 * 1024 }
    // Expects false with the memory message for 2.0 GB against the recommended 4.
    assertEquals(false to GatewayBundle.message("ssh.deploy.requirements.memory", String.format("%.1f", 2.0), 4),
                 SshDeployFlowUtil.checkAvailableMemory(EmptyProgressIndicator(), small))
  }

  @Test
  @Order(5)
  fun `a backend archive on this machine is uploaded to the host and started`(): Unit = runBlocking {
    // The archive is copied to a temp file so the deploy uploads it from this machine.
    val archive = Files.createTempFile("backend", ".tar.gz")
    URI.create(products.downloadUrl("PY")).toURL().openStream().use { Files.copy(it, archive, StandardCopyOption.REPLACE_EXISTING) }
    val context = contextWithWorker()
    val project = newProject()
    val started = System.currentTimeMillis()
    // The target names only the local archive; no download URL is given.
    val (client, status) = deployAndConnect(parameters(context, project, DeployTargetInfo.DeployFromLocalFile(archive, null)))
    try {
      // appVersion starting with PY- shows the uploaded PY archive is what runs.
      assertTrue(status.appVersion.startsWith("PY-"), status.toString())
      StandInHosts.waitForClientLog("Connected to project " + Path.of(project).name, started)
    }
    finally {
      client.close()
      stopBackend(context, status)
      // Deleted after the backend is stopped; an exception earlier in this finally block leaves
      // the temp file.
      Files.delete(archive)
    }
  }
}
