package com.jetbrains.gateway.ssh.panels.recentConnections

import com.intellij.openapi.rd.util.ProgressCoroutineScope

/**
 * Stops the IDE backends of the host's projects when the user chose so; otherwise they run on.
 */
internal class HostPanelCreateRemoveHostWithRunningProjectsClosure1x1(
  private val host: HostPanel<*, *>,
  private val stopIDEs: Boolean,
) : suspend (ProgressCoroutineScope) -> Unit {
  override suspend fun invoke(scope: ProgressCoroutineScope) {
    // When stopIDEs is false, the backends are left running and nothing is sent to the host.
    if (!stopIDEs) return
    // Iterates over a copy, so changes to projectPanels during the stops cannot disturb the loop.
    for (projectPanel in host.projectPanels.toList()) {
      if (projectPanel.state.isProjectRunning()) projectPanel.stopProject()
    }
  }
}
