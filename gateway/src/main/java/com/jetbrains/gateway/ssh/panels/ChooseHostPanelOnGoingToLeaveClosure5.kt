/*
 * Shows a modal error dialog whose message and title are looked up from the gateway bundle.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.ui.Messages
import com.jetbrains.gateway.GatewayBundle

object ChooseHostPanelOnGoingToLeaveClosure5 : Runnable {
  override fun run() {
    Messages.showErrorDialog(GatewayBundle.message("ssh.deploy.no.linux.found"), GatewayBundle.message("ssh.deploy.select.linux"))
  }
}
