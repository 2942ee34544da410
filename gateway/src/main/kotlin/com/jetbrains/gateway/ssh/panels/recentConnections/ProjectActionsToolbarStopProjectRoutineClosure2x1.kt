package com.jetbrains.gateway.ssh.panels.recentConnections

import kotlinx.coroutines.CoroutineScope

/**
 * Once the backend is stopped, the project shows as stopped.
 */
internal class ProjectActionsToolbarStopProjectRoutineClosure2x1(private val toolbar: ProjectActionsToolbar<*, *>) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Marks the project stopped without waiting for the host's next check. triggerUIUpdate then
    // redraws the panel.
    toolbar.projectState.setFromUI(ProjectState.Stopped)
    toolbar.projectPanel.triggerUIUpdate()
  }
}
