// Stand-in for the IDE platform's ValidationInfo.
package com.intellij.openapi.ui

import javax.swing.JComponent

class ValidationInfo @JvmOverloads constructor(@JvmField val message: String, @JvmField val component: JComponent? = null) {
  @JvmField var okEnabled: Boolean = false
  @JvmField var warning: Boolean = false

  fun withOKEnabled(): ValidationInfo = apply { okEnabled = true }
  fun asWarning(): ValidationInfo = apply { warning = true }
  fun forComponent(component: JComponent?): ValidationInfo = ValidationInfo(message, component).also { it.okEnabled = okEnabled; it.warning = warning }

  override fun toString(): String = message
}
