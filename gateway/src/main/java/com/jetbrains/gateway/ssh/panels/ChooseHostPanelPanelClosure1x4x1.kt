/*
 * Makes the given text field non-opaque so the background behind it shows through.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.ui.components.JBTextField

object ChooseHostPanelPanelClosure1x4x1 : (JBTextField) -> Unit {
  override fun invoke(field: JBTextField) {
    field.isOpaque = false
  }
}
