package com.intellij.clouds.docker.gateway.actions

import com.intellij.clouds.docker.gateway.statistics.GatewayDevcontainersClientConnStateCollector
import com.intellij.clouds.docker.gateway.utils.BackendsProvider
import com.intellij.idea.Main
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.options.advanced.AdvancedSettings
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiFile
import com.jetbrains.gateway.impl.GatewayUIService
import com.jetbrains.gateway.ssh.GoWorkerDeployer
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import remotedev.standin.productserver.ProductServer
import java.net.URI
import java.nio.file.Files
import java.nio.file.Path

class DevcontainerMountedSourcesTest {
  @Test
  fun `a devcontainer json opened with mounted sources ends in a connection to the backend in the container`(@TempDir dir: Path) = runBlocking {
    System.setProperty("docker.standin.root", dir.resolve("engine").toString())
    val products = ProductServer()
    System.setProperty("gateway.products.json.url", products.productsJsonUrl)
    System.setProperty(GoWorkerDeployer.pluginPathSystemProperty, Path.of("../stubs/target/remote-dev-workers").toAbsolutePath().normalize().toString())
    System.setProperty("idea.is.integration.test", "true")
    Main.start()
    // The product list offers downloads for x86_64 hosts only; the backend of the product list stand-in is given as the installer
    BackendsProvider.getInstance().addLocalRemDevInstaller(URI(products.downloadUrl("IU")))
    AdvancedSettings.setBoolean("dev.containers.always.use.latest.backend", true)
    val projectDir = Files.createDirectories(dir.resolve("app/.devcontainer")).parent
    val model = Files.writeString(projectDir.resolve(".devcontainer/devcontainer.json"), """{ "image": "mcr.microsoft.com/devcontainers/base:ubuntu" }""")
    val project = ProjectManager.getInstance().openProject(projectDir)
    val connected = CompletableDeferred<Unit>()
    GatewayUIService.getServiceInstance().connected.advise(Lifetime.Eternal) { connected.complete(Unit) }

    val event = event(project, model)
    val group = ActionManager.getInstance().getAction("Dev.Container.Create.MountSources") as ActionGroup
    group.getChildren(event).first().actionPerformed(event)

    withTimeout(180_000) { connected.await() }
    assertEquals(1, GatewayDevcontainersClientConnStateCollector.ClientTracker.instance.clientCount)
    products.close()
  }

  private fun event(project: Project, file: Path): AnActionEvent {
    val psiFile = object : PsiFile {
      override fun getProject(): Project = project
      override fun getVirtualFile() = LocalFileSystem.getInstance().findFileByNioFile(file)
    }
    return AnActionEvent.createFromDataContext("test", null, DataContext.of(mapOf(CommonDataKeys.PROJECT.name to project, CommonDataKeys.PSI_FILE.name to psiFile)))
  }
}
