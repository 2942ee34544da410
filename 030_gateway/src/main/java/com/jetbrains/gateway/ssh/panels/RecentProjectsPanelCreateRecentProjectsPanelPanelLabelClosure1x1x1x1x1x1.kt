/*
 * Styles the given label in place by setting its font to the bold variant of the h3 heading font.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.util.ui.JBFont
import javax.swing.JLabel

/**
 * Big bold label style.
 */
internal object RecentProjectsPanelCreateRecentProjectsPanelPanelLabelClosure1x1x1x1x1x1 : (JLabel) -> Unit {
  override fun invoke(label: JLabel) {
    label.apply {
      font = JBFont.h3().asBold()
    }
  }
}
