package com.jetbrains.gateway.ssh.panels.recentConnections

import com.jetbrains.gateway.ssh.panels.LocateRemoteProjectPanel

/**
 * The project chooser opened to pick another IDE starts with this project.
 */
internal class ProjectActionsToolbarCreateSelectDifferentIdeActionPerformedClosure1x1(
  private val toolbar: ProjectActionsToolbar<*, *>,
) : (LocateRemoteProjectPanel<*>) -> Unit {
  override fun invoke(panel: LocateRemoteProjectPanel<*>) {
    // Seeds the chooser with this project's path and product.
    panel.fromRecentPage(toolbar.recentProject.projectPath, toolbar.recentProject.product)
  }
}
