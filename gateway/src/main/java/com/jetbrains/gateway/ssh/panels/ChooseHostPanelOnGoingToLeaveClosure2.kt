/*
 * Ignores the string it receives and revalidates the panel's username validator, if one is set.
 */
package com.jetbrains.gateway.ssh.panels

class ChooseHostPanelOnGoingToLeaveClosure2(private val panel: ChooseHostPanel) : (String) -> Unit {
  override fun invoke(changedUsername: String) {
    panel.usernameValidator?.revalidate()
  }
}
