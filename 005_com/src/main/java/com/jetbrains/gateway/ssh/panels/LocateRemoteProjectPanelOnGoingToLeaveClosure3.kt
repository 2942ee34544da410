/*
 * Revalidates the panel's tar installer validator, if one is set; the string argument is ignored.
 */
package com.jetbrains.gateway.ssh.panels

internal class LocateRemoteProjectPanelOnGoingToLeaveClosure3(private val panel: LocateRemoteProjectPanel) : (String?) -> Unit {

  override fun invoke(it: String?) {
    panel.tarInstallerValidator?.revalidate()
  }
}
