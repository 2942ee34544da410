package com.jetbrains.gateway.ssh.panels.recentConnections

import kotlinx.coroutines.CoroutineScope

/**
 * A click on the project's link opens the project.
 */
internal class ProjectPanelProjectLinkClosure1x1(private val projectPanel: ProjectPanel<*, *>) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    projectPanel.openProject()
  }
}
