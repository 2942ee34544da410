/*
 * Adds the bundle's connect title as a label to the row, drawn in a bold h3 font.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.ui.dsl.builder.Row
import com.intellij.util.ui.JBFont
import com.jetbrains.gateway.GatewayBundle

object ChooseHostPanelPanelClosure1x1 : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.label(GatewayBundle.message("ssh.connect.title"))
      .applyToComponent {
        font = JBFont.h3().asBold()
      }
  }
}
