/*
 * Makes the given label bold at the h3 heading size.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.util.ui.JBFont
import javax.swing.JLabel

internal object RecentProjectsPanelCreateInnerPanelPanelLabelClosure1x1x1x1x1 : (JLabel) -> Unit {
  override fun invoke(label: JLabel) {
    label.font = JBFont.h3().asBold()
  }
}
