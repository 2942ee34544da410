/*
 * Builds the header row of the recent projects panel: a bold title label and a right-aligned
 * button for starting a new SSH connection. The button's handler finds the SSH connector among the
 * registered gateway connectors and swaps the outer panel's content for that connector's view.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.gridLayout.Gaps
import com.intellij.ui.dsl.gridLayout.HorizontalAlign
import com.intellij.ui.dsl.gridLayout.VerticalGaps
import com.intellij.util.ui.JBFont
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.ssh.SshConnector

internal class RecentProjectsPanelCreateInnerPanelClosure1x4(private val outer: CreateInnerPanelBuilder) : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.panel {
      row {
        label(GatewayBundle.message("ssh.recent.projects.title")).applyToComponent {
          font = JBFont.h3().asBold()
        }

        // Opens the SSH connector's own view in place of the recent projects list
        button(GatewayBundle.message("ssh.new.connection")) {
          // The filter keeps only SshConnector instances, so whichever element findFirst returns
          // passes the safe cast.
          val sshConnector = GatewayConnector.EP.extensions()
            .filter { it is SshConnector }
            .findFirst()
            .get() as? SshConnector
          if (sshConnector != null) {
            // The outer panel's lifetime must be set before the button is clicked, since the
            // non-null assertion throws on null.
            val view = sshConnector.createView(outer.outer.lifetime!!)
            outer.outer.setContentCallback(view.component)
          }
        }.applyToComponent {
          // A non-opaque button lets the header's background show through instead of painting its
          // own.
          isOpaque = false
        }.horizontalAlign(HorizontalAlign.RIGHT).gap(RightGap.SMALL)
      }.customize(VerticalGaps.EMPTY)
    }.customize(Gaps(top = 20, right = 24, bottom = 0, left = 24))
  }
}
