/*
 * Reports whether the panel's edit mode property is set, and passes the new value to listeners
 * after each change.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.ui.layout.ComponentPredicate

class ChooseHostPanelEditModeEnabledPredicateClosure(private val panel: ChooseHostPanel) : ComponentPredicate() {
  override fun addListener(listener: (Boolean) -> Unit) {
    panel.editModeProperty.afterChange { listener(panel.editModeProperty.get()) }
  }

  override fun invoke(): Boolean {
    return panel.editModeProperty.get()
  }
}
