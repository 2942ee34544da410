package com.jetbrains.gateway.ssh.panels

import kotlinx.coroutines.CoroutineScope

/**
 * Shows the empty page or the hosts, as the recent connections now call for, and reports the
 * number of hosts.
 */
internal class RemoteRecentConnectionsPanelAdviseUIUpdateClosure1x1(
  private val panel: RemoteRecentConnectionsPanel<*, *>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The page and the reported count both come from the current recent connections.
    panel.setViewPortView(panel.chooseRecentPanel())
    panel.adapter.reportNumberOfHosts(panel.adapter.recentConnectionsManager.recents.size)
  }
}
