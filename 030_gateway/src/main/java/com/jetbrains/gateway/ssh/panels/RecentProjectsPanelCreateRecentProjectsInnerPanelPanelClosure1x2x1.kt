/*
 * Builds the header row of the recent-projects list, with a bold h3 title and a right-aligned
 * new-connection button. Clicking the button finds the SshConnector extension, creates its view
 * bound to the panel's lifetime, and passes the view's component to the panel's
 * setContentCallback.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.gridLayout.HorizontalAlign
import com.intellij.ui.dsl.gridLayout.VerticalGaps
import com.intellij.util.ui.JBFont
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.ssh.SshConnector

internal class RecentProjectsPanelCreateRecentProjectsInnerPanelPanelClosure1x2x1(val recentProjectsPanel: RecentProjectsPanel) : (Panel) -> Unit {
  override fun invoke(panel: Panel) {
    with(panel) {
      // VerticalGaps.EMPTY removes this row's default top and bottom gaps, and RightGap.SMALL adds
      // only a small space after the button.
      row {
        label(GatewayBundle.message("ssh.recent.projects.title"))
          .applyToComponent {
            font = JBFont.h3().asBold()
          }
        button(GatewayBundle.message("ssh.new.connection")) {
          (GatewayConnector.EP.extensions().filter { it is SshConnector }.findFirst().get() as? SshConnector)
            ?.let { connector ->
              recentProjectsPanel.setContentCallback.invoke(connector.createView(recentProjectsPanel.lifetime).component)
            }
        }.applyToComponent {
          isOpaque = false
        }.horizontalAlign(HorizontalAlign.RIGHT)
          .gap(RightGap.SMALL)
      }.customize(VerticalGaps.EMPTY)
    }
  }
}
