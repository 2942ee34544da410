/*
 * Adds one row holding the recent-projects title, shown in a bold h3 font.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.ui.dsl.builder.Panel
import com.intellij.util.ui.JBFont
import com.jetbrains.gateway.GatewayBundle

internal object RecentProjectsPanelCreateEmptyRecentProjectsPanelClosure1x1 : (Panel) -> Unit {
  override fun invoke(panel: Panel) {
    panel.row {
      label(GatewayBundle.message("ssh.recent.projects.title")).applyToComponent { font = JBFont.h3().asBold() }
    }
  }
}
