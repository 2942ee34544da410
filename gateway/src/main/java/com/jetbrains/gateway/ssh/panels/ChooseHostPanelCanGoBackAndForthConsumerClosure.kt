/*
 * Accepts the back and forward availability flags and ignores both.
 */
package com.jetbrains.gateway.ssh.panels

object ChooseHostPanelCanGoBackAndForthConsumerClosure : (Boolean, Boolean) -> Unit {
  override fun invoke(canGoBack: Boolean, canGoForth: Boolean) {}
}
