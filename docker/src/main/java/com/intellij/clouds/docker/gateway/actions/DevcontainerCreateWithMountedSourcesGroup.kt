/*
 * Builds the popup of actions that create a dev container with mounted sources, shown only when
 * the current PSI file is a devcontainer file. `update` hides the group unless that holds, and
 * only then hands off to the parent update. `getChildren` takes the Docker servers that have no
 * SSH id, or a default local server if there are none. When the separate-panel registry key is off
 * and the latest backend is always used, it offers one action per IDE shown in Gateway. Otherwise
 * it offers one action per server with no IDE chosen.
 */
package com.intellij.clouds.docker.gateway.actions

import com.intellij.clouds.docker.gateway.DevcontainersAdvancedSettings
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.DockerGatewayIcons
import com.intellij.clouds.docker.gateway.utils.isDevcontainerFile
import com.intellij.docker.action.MaybeSingeActionPopupGroup
import com.intellij.docker.agent.util.nullize
import com.intellij.docker.connection.getSshId
import com.intellij.docker.utils.DockerUtils
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct

class DevcontainerCreateWithMountedSourcesGroup : MaybeSingeActionPopupGroup() {
  override fun update(e: AnActionEvent) {
    // With no PSI file in the event, the group is disabled, hidden and the method returns early.
    val psiFile = e.getData(PlatformDataKeys.PSI_FILE) ?: return e.presentation.setEnabledAndVisible(false)
    val isVisible = psiFile.isDevcontainerFile()
    e.presentation.setEnabledAndVisible(isVisible)
    if (isVisible) {
      // The parent update runs only for a visible group, so a hidden group never reaches it.
      super.update(e)
    }
  }

  override fun getChildren(e: AnActionEvent?): Array<AnAction> {
    // Only servers without an SSH connection; falls back to a default local server
    val servers = DockerUtils.getDockerServers().filter { it.getSshId() == null }.nullize() ?: listOf(DockerUtils.createDefaultDockerServer(DockerGatewayBundle.message("DockerGateway.local")))
    // `check` throws IllegalStateException if the server list is empty.
    check(servers.isNotEmpty())

    // Per-IDE actions apply only with the registry key off and the setting on; any other
    // combination falls through to the per-server list at the end.
    if (!Registry.`is`("devcontainers.use.separate.project.panel") && DevcontainersAdvancedSettings.alwaysUseLatestBackend) {
      val availableIdes = IntelliJPlatformProduct.entries.filter { it.showInGateway }

      // For example, one server and three IDEs yields three top-level actions, while two servers
      // yield two popup groups named after the servers, each holding the three IDE actions.
      return when (servers.size) {
        1 -> {
          val server = servers.single()
          availableIdes.mapToAction(server).toTypedArray()
        }
        else -> servers.map { server ->
          DefaultActionGroup(server.name, null, DockerGatewayIcons.DevContainers).apply {
            isPopup = true
            addAll(availableIdes.mapToAction(server))
          }
        }.toTypedArray()
      }
    }

    // A null IDE is passed, and the action is labelled with the server name and the dev containers
    // icon.
    return servers.map { DevcontainerCreateWithMountedSources(it, null) { presentation: Presentation ->
        presentation.icon = DockerGatewayIcons.DevContainers
      presentation.text = it.name
      }
    }.toTypedArray()
  }
}
