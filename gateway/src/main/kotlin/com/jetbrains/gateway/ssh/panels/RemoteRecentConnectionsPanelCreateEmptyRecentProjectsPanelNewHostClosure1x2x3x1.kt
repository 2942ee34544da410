package com.jetbrains.gateway.ssh.panels

import com.jetbrains.gateway.ssh.panels.recentConnections.navigateToHostSelection
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import java.awt.event.ActionEvent
import javax.swing.AbstractAction

/**
 * "New Host" of the empty page: the host chooser, which adds the chosen host to the recent
 * connections.
 */
internal class RemoteRecentConnectionsPanelCreateEmptyRecentProjectsPanelNewHostClosure1x2x3x1(
  private val panel: RemoteRecentConnectionsPanel<*, *>,
  text: String,
) : AbstractAction(text) {
  override fun actionPerformed(e: ActionEvent) {
    // The click is counted for usage statistics before the host chooser opens.
    GatewayUsagesCollector.onConnectToHostClick()
    // The chooser runs on the panel's lifetime.
    navigateToHostSelection(panel.lifetime, panel.adapter, panel.setContentCallback)
  }
}
