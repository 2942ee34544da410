/*
 * Ignores the string it receives and revalidates the panel's host validator, if one is set.
 */
package com.jetbrains.gateway.ssh.panels

class ChooseHostPanelOnGoingToLeaveClosure3(private val panel: ChooseHostPanel) : (String) -> Unit {
  override fun invoke(validateUser: String) {
    panel.hostValidator?.revalidate()
  }
}
