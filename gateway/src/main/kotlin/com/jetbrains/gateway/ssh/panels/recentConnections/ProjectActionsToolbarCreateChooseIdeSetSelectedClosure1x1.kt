package com.jetbrains.gateway.ssh.panels.recentConnections

import com.jetbrains.gateway.ssh.HostDeployContext
import com.jetbrains.gateway.ssh.InstalledIde
import kotlinx.coroutines.CoroutineScope

/**
 * Opens the project with the IDE chosen in the project's popup.
 */
internal class ProjectActionsToolbarCreateChooseIdeSetSelectedClosure1x1(
  private val toolbar: ProjectActionsToolbar<*, *>,
  private val ide: InstalledIde,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    toolbar.openWith(ide)
  }

  /**
   * The link path is opened when the project has one; otherwise the plain project path is used.
   */
  private suspend fun <TConfig : Any, THostDeployContext : HostDeployContext<TConfig>> ProjectActionsToolbar<TConfig, THostDeployContext>.openWith(ide: InstalledIde) =
    adapter.onClickRecentProjectLinkHandler(config, recentProject.projectPathLink ?: recentProject.projectPath, ide)
}
