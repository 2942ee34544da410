/*
 * Builds a two-part layout with the Kotlin UI DSL: a header panel inset 20 px from the top and 24
 * px from the left, then a column of three text rows and a centered new-connection button. The
 * instance itself is passed to the button's handler, which gives that handler access to
 * recentProjectsPanel.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.ide.ui.laf.darcula.ui.DarculaButtonUI
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.gridLayout.Gaps
import com.intellij.ui.dsl.gridLayout.HorizontalAlign
import com.jetbrains.gateway.GatewayBundle

internal class RecentProjectsPanelCreateEmptyRecentProjectsPanelClosure(val recentProjectsPanel: RecentProjectsPanel) : (Panel) -> Unit {
  override fun invoke(panel: Panel) {
    with(panel) {
      // Gaps takes top, left, bottom, right, so this header is offset only from the top and left.
      panel(RecentProjectsPanelCreateEmptyRecentProjectsPanelClosure1x1)
        .customize(Gaps(20, 24, 0, 0))
      // The closing Gaps(137, 200, 0, 200) pushes this column 137 px down and trims 200 px from
      // each side, so the button row is centered in a narrower band.
      panel {
        row(null, RecentProjectsPanelCreateEmptyRecentProjectsPanelClosure1x2x1)
        row(null, RecentProjectsPanelCreateEmptyRecentProjectsPanelClosure1x2x2)
        row(null, RecentProjectsPanelCreateEmptyRecentProjectsPanelClosure1x2x3).bottomGap(BottomGap.MEDIUM)
        row(null) {
          button(
            GatewayBundle.message("ssh.new.connection"),
            RecentProjectsPanelCreateEmptyRecentProjectsPanelClosure1x2x4x1(this@RecentProjectsPanelCreateEmptyRecentProjectsPanelClosure)
          ).applyToComponent {
            isOpaque = false
            // Marks the button as the Darcula default button, and isOpaque = false lets the panel
            // background show around it.
            putClientProperty(DarculaButtonUI.DEFAULT_STYLE_KEY, true)
          }.horizontalAlign(HorizontalAlign.CENTER)
        }.topGap(TopGap.MEDIUM)
      }.customize(Gaps(137, 200, 0, 200))
    }
  }
}
