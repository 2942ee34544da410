/*
 * Fills a panel with the SSH empty-state content: a centered 64 px icon, two centered caption
 * lines and a button that opens a new SSH connection. The button reaches the owning panel through
 * closure.outer, reads its stored lifetime and passes the new connection view's component to
 * setContentCallback.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.ide.ui.laf.darcula.ui.DarculaButtonUI
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.gridLayout.Gaps
import com.intellij.ui.dsl.gridLayout.HorizontalAlign
import com.intellij.util.ui.UIUtil
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.ssh.SshConnector
import icons.GatewayCoreIcons

internal class RecentProjectsPanelCreateInnerPanelClosure1x3(private val closure: RecentProjectsPanelCreateInnerPanelClosure) : (Panel) -> Unit {
  override fun invoke(panel: Panel) {
    panel.row {
      icon(GatewayCoreIcons.Ssh_64).horizontalAlign(HorizontalAlign.CENTER)
    }
    panel.row {
      // Gaps() sets every gap to zero, so the two caption rows sit together like one sentence.
      label(GatewayBundle.message("label.work.on.your.code.on")).horizontalAlign(HorizontalAlign.CENTER).customize(Gaps())
    }
    panel.row {
      label(GatewayBundle.message("label.another.host.using.ssh")).horizontalAlign(HorizontalAlign.CENTER).customize(Gaps())
    }.bottomGap(BottomGap.MEDIUM)
    panel.row {
      button(GatewayBundle.message("ssh.new.connection")) {
        // Takes the first registered GatewayConnector extension that is an SshConnector; if the
        // result can't be cast, the as? cast returns from the click handler.
        val connector = GatewayConnector.getEP().extensions()
                          .filter { e -> e is SshConnector }
                          .findFirst()
                          .get() as? SshConnector ?: return@button

        // Uses !! on the lifetime, so it needs createRecentsView to have run before this button is
        // clicked.
        closure.outer.setContentCallback(connector.createView(closure.outer.lifetime!!).component)
      }
        .applyToComponent {
          isOpaque = false
          // Gives the button the Darcula default-button look, drawing it as the primary action.
          UIUtil.putClientProperty(this, DarculaButtonUI.DEFAULT_STYLE_KEY, true)
        }
        .horizontalAlign(HorizontalAlign.CENTER)
    }.topGap(TopGap.MEDIUM)
  }
}
