package com.intellij.clouds.docker.gateway.actions

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.build.createDevcontainerAndFinalizeContextPreparation
import com.intellij.clouds.docker.gateway.connection.recent.RecentDevcontainersSection
import com.intellij.clouds.docker.gateway.deploy.DevcontainerNonBlockingDeployer
import com.intellij.clouds.docker.gateway.logs.collectLogs
import com.intellij.clouds.docker.gateway.statistics.GatewayDevcontainersClientConnStateCollector
import com.intellij.clouds.docker.gateway.ui.DevcontainerDeployView
import com.intellij.clouds.docker.gateway.ui.ManageDevcontainerBackendsDialog
import com.intellij.clouds.docker.gateway.ui.stages.setup.DevcontainerSetupBuildContextStagePanel
import com.intellij.clouds.docker.gateway.utils.BackendsProvider
import com.intellij.docker.agent.devcontainers.DevcontainerPaths
import com.intellij.docker.agent.devcontainers.DevcontainersSharedVolume
import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.docker.agent.devcontainers.getBackendPort
import com.intellij.docker.agent.devcontainers.getDevcontainers
import com.intellij.docker.agent.devcontainers.getPresentableName
import com.intellij.docker.agent.devcontainers.getWorkspacePath
import com.intellij.docker.agent.devcontainers.gitData
import com.intellij.docker.agent.devcontainers.localBuildData
import com.intellij.docker.agent.devcontainers.modifyConfigFile
import com.intellij.docker.createAgent
import com.intellij.docker.utils.DockerUtils
import com.intellij.idea.Main
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.options.advanced.AdvancedSettings
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiFile
import com.intellij.util.io.Decompressor
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.impl.GatewayUIService
import com.jetbrains.gateway.ssh.GoWorkerDeployer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.awt.Component
import java.awt.Container
import java.awt.Toolkit
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JButton
import javax.swing.JCheckBox
import javax.swing.JTable
import javax.swing.SwingUtilities
import kotlin.concurrent.thread
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.MethodOrderer
import org.junit.jupiter.api.Order
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.junit.jupiter.api.TestMethodOrder
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import remotedev.standin.productserver.ProductServer

/** A dev container made with mounted sources and connected to; then the recent dev containers, the dashboard, its logs (connected through the project stage), its cached backends; a dev container made with a git clone, with the user's git config; one from local sources chosen after going Back from a git repository, and the other way round. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation::class)
class DevcontainerCreateAndConnectTest {
  private val dir = Files.createTempDirectory("mounted-sources")
  private val products = ProductServer()
  /**
   * Set once by the setup and checked by the first test.
   */
  private var connections = 0
  /**
   * Unlimited, so the listener's sends never block or drop. Each test receives the connections it
   * causes.
   */
  private val connected = Channel<Unit>(Channel.UNLIMITED)

  @BeforeAll
  fun `a devcontainer json opened with mounted sources`() = runBlocking {
    System.setProperty("docker.standin.root", dir.resolve("engine").toString())
    System.setProperty("gateway.products.json.url", products.productsJsonUrl)
    System.setProperty(GoWorkerDeployer.pluginPathSystemProperty, Path.of("../stubs/target/remote-dev-workers").toAbsolutePath().normalize().toString())
    System.setProperty("idea.is.integration.test", "true")
    // A connection frame whose session ends exits the program when nothing else is open
    Main.start().exitHandler = {}
    // The product list offers downloads for x86_64 hosts only; the backend of the product list stand-in is given as the installer
    BackendsProvider.getInstance().addLocalRemDevInstaller(URI(products.downloadUrl("IU")))
    AdvancedSettings.setBoolean("dev.containers.always.use.latest.backend", true)
    // The project folder is the parent of .devcontainer, i.e. dir/app.
    val projectDir = Files.createDirectories(dir.resolve("app/.devcontainer")).parent
    val model = Files.writeString(projectDir.resolve(".devcontainer/devcontainer.json"), """{ "image": "mcr.microsoft.com/devcontainers/base:ubuntu", "forwardPorts": [8080] }""")
    val project = ProjectManager.getInstance().openProject(projectDir)
    // Connections from every test arrive on this one channel.
    GatewayUIService.getServiceInstance().connected.advise(Lifetime.Eternal) { connected.trySend(Unit) }

    val event = event(project, model)
    val group = ActionManager.getInstance().getAction("Dev.Container.Create.MountSources") as ActionGroup
    group.getChildren(event).first().actionPerformed(event)

    // The setup ends only after the first connection, within three minutes.
    withTimeout(180_000) { connected.receive() }
    // Taken right after the first connection, before any later test connects again.
    connections = GatewayDevcontainersClientConnStateCollector.ClientTracker.instance.clientCount
  }

  @AfterAll
  fun close() = runBlocking {
    // The backends run on in their dev containers until these stop
    DockerUtils.createDefaultDockerServer("Local").configuration.createAgent().getDevcontainers().forEach { it.stop() }
    products.close()
  }

  @Test
  @Order(1)
  fun `ends in a connection to the backend in the container`() = runBlocking {
    assertEquals(1, connections)
    // The backend started in the background outlives its start: its port still answers
    val devcontainer = DockerUtils.createDefaultDockerServer("Local").configuration.createAgent().getDevcontainers().single()
    // Fails if the dev container records no backend port.
    Socket("127.0.0.1", devcontainer.getBackendPort()!!).close()
  }

  @Test
  @Order(2)
  fun `the recent dev container is listed and connects again`(): Unit = runBlocking {
    val lifetime = LifetimeDefinition()
    lateinit var section: RecentDevcontainersSection
    SwingUtilities.invokeAndWait {
      // The section is built on the event thread, like every Swing access here.
      section = RecentDevcontainersSection(lifetime, null, {}, "Local", DockerUtils.createDefaultDockerServer("Local"), false)
    }
    val connect = withTimeout(30_000) { awaitComponent<JButton>(section.component) { it.text == DockerGatewayBundle.message("RecentDevcontainersSection.connect") } }

    SwingUtilities.invokeAndWait { connect.doClick() }

    withTimeout(60_000) { connected.receive() }
    // Ending the lifetime disposes the section.
    lifetime.terminate()
  }

  @Test
  @Order(3)
  fun `the dashboard of the project in the dev container lists its forwarded port`() = runBlocking {
    val devcontainer = DockerUtils.createDefaultDockerServer("Local").configuration.createAgent().getDevcontainers().single()
    // The IDE backend's view: the workspace folder in the container's file system
    val workspace = devcontainer.agentContainer.hostPath("/").resolve(devcontainer.getWorkspacePath()!!.removePrefix("/"))
    val project = ProjectManager.getInstance().openProject(Files.createDirectories(workspace))
    val event = AnActionEvent.createFromDataContext("test", null, DataContext.of(mapOf(CommonDataKeys.PROJECT.name to project)))

    SwingUtilities.invokeAndWait { ActionManager.getInstance().getAction("Dev.Container.Dashboard").actionPerformed(event) }

    val table = awaitComponent<JTable>(JBPopup.lastShown!!.content) { true }
    // Row 0, column 1 holds the port from the devcontainer.json's forwardPorts.
    assertEquals("8080", table.getValueAt(0, 1).toString())
  }

  @Test
  @Order(4)
  fun `the logs of a dev container connected through the project stage hold the backend's`() = runBlocking {
    val server = DockerUtils.createDefaultDockerServer("Local")
    val devcontainer = server.configuration.createAgent().getDevcontainers().single()
    // The project stage's download link names no product or build
    devcontainer.modifyConfigFile { it.copy(connectionParams = it.connectionParams!! - setOf("productCode", "buildNumber")) }
    val context = DockerDevcontainerDeployContext.fromDevcontainer(EmptyProgressIndicator(), devcontainer, server)!!.apply { applyServer(server) }
    val done = CompletableDeferred<Unit>()
    // Finishing the view starts the connection, as the project stage's last step does.
    SwingUtilities.invokeAndWait { DevcontainerDeployView(null, Lifetime.Eternal, context, onDone = { _, _ -> done.complete(Unit) }).onMultistagePanelDone(context) }
    // Both the connection and the view's onDone must arrive.
    withTimeout(60_000) { connected.receive(); done.await() }

    val archive = devcontainer.collectLogs(server, EmptyProgressIndicator())

    val unpacked = Files.createDirectories(dir.resolve("logs"))
    Decompressor.Tar(archive.toPath()).extract(unpacked)
    val entries = Files.list(unpacked).use { list -> list.map { it.fileName.toString() }.toList() }
    // The message lists the entries when the check fails.
    assertTrue(entries.containsAll(listOf("IU-backend-logs.tar", "IU-common-backend-logs.tar")) && entries.any { it.endsWith(".zip") }, entries.toString())
  }

  /**
   * By order this runs after the broken-json test (5), so only the earlier successful deploys have
   * touched the cache.
   */
  @Test
  @Order(6)
  fun `the cached backends dialog lists the downloaded backend and deletes it`() = runBlocking {
    val server = DockerUtils.createDefaultDockerServer("Local")
    val volume = DevcontainersSharedVolume.getSharedVolume(server.configuration.createAgent())!!
    val cached = { Files.list(volume.dataDir).use { it.toList() } }
    // Exactly one backend was downloaded by the tests so far.
    assertEquals(1, cached().size)
    lateinit var dialog: ManageDevcontainerBackendsDialog
    SwingUtilities.invokeAndWait { dialog = ManageDevcontainerBackendsDialog(ProjectManager.getInstance().defaultProject) }

    val checkBox = withTimeout(30_000) { awaitComponent<JCheckBox>(dialog.contentPane) { true } }
    // The check box names the product server's build.
    assertTrue(checkBox.text.contains(products.build), checkBox.text)
    SwingUtilities.invokeAndWait {
      checkBox.doClick()
      dialog.okAction.actionPerformed(null)
    }

    // Deleting the checked backend empties the data folder.
    assertEquals(emptyList<Path>(), cached())
  }

  @Test
  @Order(5)
  fun `a devcontainer json with an error fails the deploy with a message naming the place`() = runBlocking {
    val projectDir = Files.createDirectories(dir.resolve("broken/.devcontainer")).parent
    // Two members lack a comma between them, and the second has no value, so parsing fails at a
    // known offset.
    val model = Files.writeString(projectDir.resolve(".devcontainer/devcontainer.json"), "{ \"image\": \"mcr.microsoft.com/devcontainers/base:ubuntu\" \"name\" }")
    val project = ProjectManager.getInstance().openProject(projectDir)
    // The context as the mounted-sources action makes it
    val context = DockerDevcontainerDeployContext.create(DockerUtils.createDefaultDockerServer("Local"))
    context.buildFromLocalSources = DevcontainerBuildStrategy.LocalBuildData(model, DevcontainerPaths.computeSourcesMountPath(model)!!, true)

    val failure = assertThrows<IllegalArgumentException> {
      // await rethrows the deploy's failure.
      DevcontainerNonBlockingDeployer.getInstance(project).deploy(context).containerPromise.await()
    }
    assertTrue(failure.message!!.contains("offset"), failure.message)
  }

  @Test
  @Order(7)
  fun `a devcontainer json in a local git repository opened with a git clone ends in a connection`(@TempDir repos: Path) = runBlocking {
    // The repository's remote is served by git daemon: the helper container that clones it shares this machine's network
    val port = ServerSocket(0).use { it.localPort }
    val repo = Files.createDirectories(repos.resolve("work/.devcontainer")).parent
    val model = Files.writeString(repo.resolve(".devcontainer/devcontainer.json"), """{ "image": "mcr.microsoft.com/devcontainers/base:ubuntu" }""")
    git(repo, "init", "-q", "-b", "main")
    git(repo, "add", "-A")
    git(repo, "-c", "user.name=t", "-c", "user.email=t@t", "commit", "-q", "-m", "init")
    git(repos, "clone", "-q", "--bare", repo.toString(), "served.git")
    // origin points at the daemon's bare copy.
    git(repo, "remote", "add", "origin", "git://127.0.0.1:$port/served.git")
    // The user's global git config (the tests' home)
    git(repo, "config", "--global", "user.name", "Dev Containers Tester")
    // --export-all serves repositories without an export marker. --base-path maps /served.git to
    // repos/served.git.
    val daemon = ProcessBuilder("git", "daemon", "--export-all", "--base-path=$repos", "--listen=127.0.0.1", "--port=$port", repos.toString()).start()
    try {
      val project = ProjectManager.getInstance().openProject(repo)
      // The setup stage checks the repository's branches (its Next closes the dialog once they are there), the backend
      // selection lists the backends (its OK takes the chosen one)
      DialogWrapper.setTestHandler { dialog ->
        val next = components(dialog.contentPane).filterIsInstance<JButton>().firstOrNull { it.text == GatewayBundle.message("multistagePanel.nextButton") }
        // A secondary loop keeps events dispatched while the handler waits, so the dialog's own
        // updates can enable its button.
        val loop = Toolkit.getDefaultToolkit().systemEventQueue.createSecondaryLoop()
        thread {
          // No Next button means the dialog is the backend selection, so its OK is awaited
          // instead.
          while (!(next?.isEnabled ?: dialog.okAction.isEnabled)) Thread.sleep(100)
          loop.exit()
        }
        loop.enter()
        // Without a test handler this would block on a modal dialog.
        if (next != null) next.doClick() else dialog.okAction.actionPerformed(null)
      }

      val event = event(project, model)
      ActionManager.getInstance().getAction("Dev.Container.Create.GitClone").actionPerformed(event)

      withTimeout(180_000) { connected.receive() }
      // The user's global git config is the container's global git config
      val container = DockerUtils.createDefaultDockerServer("Local").configuration.createAgent().getDevcontainers().single { it.gitData != null }.agentContainer
      // git config prints the value followed by a newline.
      assertEquals("Dev Containers Tester\n", container.startProcess(listOf("git", "config", "--global", "user.name")).inputStream.readAllBytes().toString(Charsets.UTF_8))
    }
    finally {
      // The handler and daemon are reset even when the test fails, so later tests get real dialogs
      // and a free port.
      DialogWrapper.setTestHandler(null)
      daemon.destroy()
    }
  }

  @Test
  @Order(8)
  fun `a local project chosen after going Back from a git repository is built with its folder mounted`() = runBlocking {
    val projectDir = Files.createDirectories(dir.resolve("back/.devcontainer")).parent
    val model = Files.writeString(projectDir.resolve(".devcontainer/devcontainer.json"), """{ "image": "mcr.microsoft.com/devcontainers/base:ubuntu" }""")
    // The context keeps the repository tried first; the local project's path is the one on screen
    val context = DockerDevcontainerDeployContext.createForUnknownServer()
    context.gitData = DevcontainerBuildStrategy.GitData("git://127.0.0.1:1/tried.git", "main", null)
    context.buildFromLocalSources = DevcontainerBuildStrategy.LocalBuildData(model, projectDir, true)
    val stage = DevcontainerSetupBuildContextStagePanel(LifetimeDefinition(), null, null)
    SwingUtilities.invokeAndWait {
      stage.init(context) { _, _ -> }
      stage.myBuildSourceButton.selectedItem = DevcontainerSetupBuildContextStagePanel.BuildSource.LOCAL_PROJECT
    }
    // True means the stage lets Next proceed.
    assertTrue(stage.onGoingToLeave(context, true))

    withTimeout(180_000) { context.createDevcontainerAndFinalizeContextPreparation(DockerUtils.createDefaultDockerServer("Local").configuration.createAgent(), null) }

    // Mounting came from the local build data the stage kept, not from the git data.
    assertEquals(true, context.devcontainer!!.localBuildData?.mount)
  }

  @Test
  @Order(9)
  fun `a git repository chosen after going Back from a local project is built from the repository's own devcontainer json`(@TempDir repos: Path) = runBlocking {
    val port = ServerSocket(0).use { it.localPort }
    val repo = Files.createDirectories(repos.resolve("work/.devcontainer")).parent
    Files.writeString(repo.resolve(".devcontainer/devcontainer.json"), """{ "name": "repository", "image": "mcr.microsoft.com/devcontainers/base:ubuntu" }""")
    git(repo, "init", "-q", "-b", "main")
    git(repo, "add", "-A")
    git(repo, "-c", "user.name=t", "-c", "user.email=t@t", "commit", "-q", "-m", "init")
    git(repos, "clone", "-q", "--bare", repo.toString(), "served.git")
    val projectDir = Files.createDirectories(dir.resolve("tried/.devcontainer")).parent
    val model = Files.writeString(projectDir.resolve(".devcontainer/devcontainer.json"), """{ "name": "local", "image": "mcr.microsoft.com/devcontainers/base:ubuntu" }""")
    val daemon = ProcessBuilder("git", "daemon", "--export-all", "--base-path=$repos", "--listen=127.0.0.1", "--port=$port", repos.toString()).start()
    try {
      // The context keeps the local project tried first; the repository is the one on screen
      val context = DockerDevcontainerDeployContext.createForUnknownServer()
      context.buildFromLocalSources = DevcontainerBuildStrategy.LocalBuildData(model, projectDir, true)
      context.gitData = DevcontainerBuildStrategy.GitData("git://127.0.0.1:$port/served.git", "", null)
      val stage = DevcontainerSetupBuildContextStagePanel(LifetimeDefinition(), null, null)
      SwingUtilities.invokeAndWait {
        stage.init(context) { _, _ -> }
        stage.myBuildSourceButton.selectedItem = DevcontainerSetupBuildContextStagePanel.BuildSource.VCS_PROJECT
      }
      // Its branches are listed
      withTimeout(60_000) { while (!stage.myGitComponent.isValid) delay(100) }
      // Leaving must pick the git data over the local project kept in the context.
      assertTrue(stage.onGoingToLeave(context, true))

      withTimeout(180_000) { context.createDevcontainerAndFinalizeContextPreparation(DockerUtils.createDefaultDockerServer("Local").configuration.createAgent(), null) }

      // "repository" comes from the cloned devcontainer.json, not the local one named "local".
      assertEquals("repository", context.devcontainer!!.getPresentableName())
    }
    finally {
      daemon.destroy()
    }
  }

  private fun git(dir: Path, vararg args: String) {
    val process = ProcessBuilder(listOf("git") + args).directory(dir.toFile()).inheritIO().start()
    // The failure names the git command.
    check(process.waitFor() == 0) { "git ${args.joinToString(" ")} failed" }
  }

  /**
   * Polls every 100 ms on the event thread. The caller's timeout bounds the wait.
   */
  private suspend inline fun <reified T : Component> awaitComponent(root: Container, crossinline matches: (T) -> Boolean): T {
    while (true) {
      var found: T? = null
      SwingUtilities.invokeAndWait { found = components(root).filterIsInstance<T>().firstOrNull { matches(it) } }
      found?.let { return it }
      delay(100)
    }
  }

  /**
   * Depth first, each parent before its children.
   */
  fun components(container: Container): List<Component> = container.components.flatMap { listOf(it) + if (it is Container) components(it) else emptyList() }

  private fun event(project: Project, file: Path): AnActionEvent {
    val psiFile = object : PsiFile {
      override fun getProject(): Project = project
      override fun getVirtualFile() = LocalFileSystem.getInstance().findFileByNioFile(file)
    }
    // The event carries the project and the devcontainer.json as its PSI file.
    return AnActionEvent.createFromDataContext("test", null, DataContext.of(mapOf(CommonDataKeys.PROJECT.name to project, CommonDataKeys.PSI_FILE.name to psiFile)))
  }
}
