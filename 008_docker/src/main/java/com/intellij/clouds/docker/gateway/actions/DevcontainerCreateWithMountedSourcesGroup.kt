/*
 * Builds the popup menu that creates a dev container from the open devcontainer file, with one
 * entry or submenu per usable Docker server. update shows the group only for devcontainer files.
 * getChildren then gathers servers and turns each into either per-backend actions or a single
 * create action. Every created action receives the callback from setPostInvoke and the path from
 * getModelFile.
 */
package com.intellij.clouds.docker.gateway.actions

import com.intellij.clouds.docker.gateway.DevcontainersAdvancedSettings
import com.intellij.clouds.docker.gateway.DockerGatewayIcons
import com.intellij.clouds.docker.gateway.utils.isDevcontainerFile
import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.action.MaybeSingeActionPopupGroup
import com.intellij.docker.agent.util.nullize
import com.intellij.docker.connection.getSshId
import com.intellij.docker.utils.createDefaultDockerServer
import com.intellij.docker.utils.getDockerServers
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.util.registry.Registry
import com.intellij.platform.eel.provider.LocalEelDescriptor
import com.intellij.platform.eel.provider.asEelPath
import com.intellij.psi.PsiFile
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import java.nio.file.Path

open class DevcontainerCreateWithMountedSourcesGroup : MaybeSingeActionPopupGroup() {

  override fun update(e: AnActionEvent) {
    val visible = e.getData(PlatformDataKeys.PSI_FILE)?.let { isDevcontainerFile(it) } ?: false
    e.presentation.isEnabledAndVisible = visible

    if (!visible) {
      return
    }

    super.update(e)
  }

  /**
   * Stays null until setPostInvoke is called. Only actions built after that call receive the
   * callback.
   */
  private var postInvoke: (() -> Unit)? = null

  override fun getChildren(e: AnActionEvent?): Array<AnAction> {
    // Null when the event, project or project file path is missing. Null is treated like a local
    // descriptor below.
    val eelDescriptor = e?.project?.projectFilePath?.let { Path.of(it).asEelPath().descriptor }

    // Keeps servers without an SSH id that are visible in the project. If none remain, a non-local
    // project gets no servers, while other projects fall back to a default server.
    val servers = getDockerServers()
      .filter { it.getSshId() == null && it.configuration.isVisibleInProject(e?.project) }
      .nullize()
      ?: if (eelDescriptor?.let { it !is LocalEelDescriptor } == true) emptyList()
      else listOf(createDefaultDockerServer())

    if (servers.isEmpty()) {
      showNoDockerConfigurationNotification(e?.project)
      return arrayOf()
    }
    // Per-backend choices need the registry flag off and the advanced setting on.
    val alwaysUseLatestBackend = !Registry.`is`("devcontainers.use.separate.project.panel") && DevcontainersAdvancedSettings.alwaysUseLatestBackend
    val backends = if (alwaysUseLatestBackend) IntelliJPlatformProduct.entries.filter { it.showInGateway } else emptyList()
    val actions = mutableListOf<AnAction>()

    for (server in servers) {
      val isNativeDevcontainersMode = DockerCloudConfiguration.supportsNativeDevcontainerMode(server.configuration)
      // Native-mode servers always get one action titled with the server name. A lone server's
      // backend actions go straight into the menu, while several servers get one submenu each.
      if (alwaysUseLatestBackend && !isNativeDevcontainersMode) {
        if (servers.size == 1) {
          actions += mapToAction(backends, server, this.getModelFile(), this.postInvoke)
        }
        else {
          val group = DefaultActionGroup(server.name, null, DockerGatewayIcons.DevContainers)
          group.isPopup = true
          group.addAll(mapToAction(backends, server, this.getModelFile(), this.postInvoke))
          actions.add(group)
        }
      }
      else {
        actions.add(DevcontainerCreateWithMountedSources(server, null, this.getModelFile(), this.postInvoke) { presentation ->
          presentation.icon = DockerGatewayIcons.DevContainers
          presentation.text = server.name
        })
      }
    }

    return actions.toTypedArray()
  }

  /**
   * Subclasses override this to supply a path, and this base returns null.
   */
  protected open fun getModelFile(): Path? {
    return null
  }

  fun setPostInvoke(postInvoke: () -> Unit) {
    this.postInvoke = postInvoke
  }
}
