/*
 * Makes a label bold at 13 points, keeping its current font family name.
 */
package com.jetbrains.gateway.welcomeScreen

import java.awt.Font
import javax.swing.JLabel

internal object GatewayPanelClosure1x5x1x1x1x1 : (JLabel) -> Unit {
  override fun invoke(label: JLabel) {
    val currentFont = label.font
    label.font = Font(currentFont.name, Font.BOLD, 13)
  }
}
