/*
 * Adds a label to a row showing the connector.cwm.big.title message, styled with a bold h3 font.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.ui.dsl.builder.Row
import com.intellij.util.ui.JBFont
import com.jetbrains.gateway.GatewayBundle

internal object GatewayPanelClosure1x4 : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.label(GatewayBundle.message("connector.cwm.big.title")).applyToComponent {
      font = JBFont.h3().asBold()
    }
  }
}
