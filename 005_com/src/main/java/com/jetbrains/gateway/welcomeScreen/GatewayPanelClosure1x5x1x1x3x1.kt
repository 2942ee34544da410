/*
 * Replaces a label's font with JBFont.regular(), dropping any earlier styling.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.util.ui.JBFont
import javax.swing.JLabel

internal object GatewayPanelClosure1x5x1x1x3x1 : (JLabel) -> Unit {
  override fun invoke(label: JLabel) {
    label.font = JBFont.regular()
  }
}
