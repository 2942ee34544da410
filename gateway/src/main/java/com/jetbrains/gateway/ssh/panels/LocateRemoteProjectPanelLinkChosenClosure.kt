/*
 * Acts as a UI predicate that is true while the panel's chooseLinkProperty is set, and passes
 * listeners the value re-read after each change.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.ui.layout.ComponentPredicate

class LocateRemoteProjectPanelLinkChosenClosure internal constructor(private val panel: LocateRemoteProjectPanel<*>) : ComponentPredicate() {

  override fun addListener(listener: (Boolean) -> Unit) {
    panel.chooseLinkProperty.afterChange { listener(panel.chooseLinkProperty.get()) }
  }

  override fun invoke(): Boolean = panel.chooseLinkProperty.get()
}
