/*
 * Revalidates the panel's link installer validator, if one is set; the non-null string argument is
 * ignored.
 */
package com.jetbrains.gateway.ssh.panels

internal class LocateRemoteProjectPanelOnGoingToLeaveClosure4(private val panel: LocateRemoteProjectPanel) : (String) -> Unit {

  override fun invoke(it: String) {
    panel.linkInstallerValidator?.revalidate()
  }
}
