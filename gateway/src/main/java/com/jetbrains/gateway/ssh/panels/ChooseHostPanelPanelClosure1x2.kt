/*
 * Adds a top-aligned warning icon to the row, then a small right gap, then a label whose text
 * comes from the bundle.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.icons.AllIcons
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.gridLayout.VerticalAlign
import com.jetbrains.gateway.GatewayBundle

object ChooseHostPanelPanelClosure1x2 : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.icon(AllIcons.General.Warning)
      .verticalAlign(VerticalAlign.TOP)
      .gap(RightGap.SMALL)
    row.label(GatewayBundle.message("ssh.ensure.linux.server"))
  }
}
