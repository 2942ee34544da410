/*
 * Adds another centered line of the empty-state message. Passing an empty Gaps() removes the
 * label's default spacing.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.gridLayout.Gaps
import com.intellij.ui.dsl.gridLayout.HorizontalAlign
import com.jetbrains.gateway.GatewayBundle

internal object RecentProjectsPanelCreateEmptyRecentProjectsPanelClosure1x2x3 : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.label(GatewayBundle.message("label.another.host.using.ssh")).horizontalAlign(HorizontalAlign.CENTER).customize(
      Gaps()
    )
  }
}
