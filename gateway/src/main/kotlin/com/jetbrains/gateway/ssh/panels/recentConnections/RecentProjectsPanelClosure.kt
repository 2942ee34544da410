package com.jetbrains.gateway.ssh.panels.recentConnections

import com.jetbrains.gateway.ssh.HostDeployContext
import com.jetbrains.gateway.ssh.LocalRecentConnectionsManager
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Shows a host panel for each recent connection, below the header, for as long as the connection
 * is in the list.
 */
internal class RecentProjectsPanelClosure<TConfig : Any, THostDeployContext : HostDeployContext<TConfig>>(
  private val panel: RecentProjectsPanel<TConfig, THostDeployContext>,
) : (Lifetime, Int, LocalRecentConnectionsManager.RecentConnection<TConfig>) -> Unit {
  override fun invoke(hostLifetime: Lifetime, index: Int, connection: LocalRecentConnectionsManager.RecentConnection<TConfig>) {
    val hostPanel = HostPanel(hostLifetime, panel.adapter, connection.config, panel.searchChanged, panel.setContentCallback)
    // The offset is index + 1 because slot 0 holds the header, so connection 0 lands right after
    // it.
    panel.add(hostPanel, index + 1)
    panel.revalidate()
    // Removal is tied to the host's lifetime, so a connection dropped from the list takes its
    // panel with it. The repaint clears the freed area.
    hostLifetime.onTermination {
      panel.remove(hostPanel)
      panel.revalidate()
      panel.repaint()
    }
  }
}
