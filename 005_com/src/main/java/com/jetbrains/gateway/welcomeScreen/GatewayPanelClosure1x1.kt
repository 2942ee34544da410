/*
 * Adds a label to a row showing the message under key welcome.tab.run.ide.remotely, in a bold h3
 * font.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.ui.dsl.builder.Row
import com.intellij.util.ui.JBFont
import com.jetbrains.gateway.GatewayBundle

internal object GatewayPanelClosure1x1 : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.label(GatewayBundle.message("welcome.tab.run.ide.remotely")).applyToComponent {
      font = JBFont.h3().asBold()
    }
  }
}
