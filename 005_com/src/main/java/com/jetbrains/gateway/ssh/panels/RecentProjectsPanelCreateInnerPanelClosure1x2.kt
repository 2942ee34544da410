/*
 * Adds one row with the recent-projects title label in a bold h3 font; the object keeps no state.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.ui.dsl.builder.Panel
import com.intellij.util.ui.JBFont
import com.jetbrains.gateway.GatewayBundle

internal object RecentProjectsPanelCreateInnerPanelClosure1x2 : (Panel) -> Unit {
  override fun invoke(panel: Panel) {
    panel.row {
      label(GatewayBundle.message("ssh.recent.projects.title")).applyToComponent {
        font = JBFont.h3().asBold()
      }
    }
  }
}
