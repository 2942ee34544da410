/*
 * Runs on click: it finds the registered SSH connector and shows that connector's view.
 */
package com.jetbrains.gateway.ssh.panels

import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.ssh.SshConnector
import java.awt.event.ActionEvent

internal class RecentProjectsPanelCreateEmptyRecentProjectsPanelClosure1x2x4x1(
  private val panel: RecentProjectsPanel,
) : (ActionEvent) -> Unit {
  override fun invoke(it: ActionEvent) {
    // Opens the SSH connector's view in place of the recent projects view
    val connector = GatewayConnector.EP.extensions().filter { extension -> extension is SshConnector }.findFirst().get() as? SshConnector
    if (connector != null) {
      // Reads panel.lifetime, so createRecentsView must have run before this click.
      val component = connector.createView(panel.lifetime).component
      panel.setContentCallback.invoke(component)
    }
  }
}
