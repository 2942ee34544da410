/*
 * Revalidates the panel's path validator, if one is set; the string argument is ignored.
 */
package com.jetbrains.gateway.ssh.panels

internal class LocateRemoteProjectPanelOnGoingToLeaveClosure2(private val panel: LocateRemoteProjectPanel) : (String?) -> Unit {

  override fun invoke(it: String?) {
    panel.pathValidator?.revalidate()
  }
}
