/*
 * Acts as a UI predicate that is true while the panel's chooseZipProperty is set, and passes
 * listeners the value re-read after each change.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.ui.layout.ComponentPredicate

class LocateRemoteProjectPanelZipChosenClosure internal constructor(private val panel: LocateRemoteProjectPanel<*>) : ComponentPredicate() {

  override fun addListener(listener: (Boolean) -> Unit) {
    panel.chooseZipProperty.afterChange { listener(panel.chooseZipProperty.get()) }
  }

  override fun invoke(): Boolean = panel.chooseZipProperty.get()

}
