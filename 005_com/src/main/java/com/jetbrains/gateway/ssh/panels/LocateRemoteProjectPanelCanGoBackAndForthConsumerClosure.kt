/*
 * A no-op callback that ignores both flags it receives.
 */
package com.jetbrains.gateway.ssh.panels

internal object LocateRemoteProjectPanelCanGoBackAndForthConsumerClosure : (Boolean, Boolean) -> Unit {
  override fun invoke(t: Boolean, u: Boolean) {
    // Do nothing
  }
}
