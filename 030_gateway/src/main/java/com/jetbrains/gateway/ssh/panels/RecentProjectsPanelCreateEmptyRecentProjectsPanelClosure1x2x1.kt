/*
 * Adds the large SSH icon, centered horizontally in the row it is given.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.gridLayout.HorizontalAlign
import icons.GatewayCoreIcons

internal object RecentProjectsPanelCreateEmptyRecentProjectsPanelClosure1x2x1 : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.icon(GatewayCoreIcons.Ssh_64).horizontalAlign(HorizontalAlign.CENTER)
  }
}
