/*
 * Listener that records an authenticate click and then asks its HostPanel to retry connecting to
 * the server.
 */
package com.jetbrains.gateway.ssh.panels.recentConnections

import com.jetbrains.gateway.statistics.GatewayUsagesCollector

import java.awt.event.ActionEvent

internal class HostPanelAuthRequiredClosure(private val host: HostPanel<*, *>) : (ActionEvent) -> Unit {
  override fun invoke(event: ActionEvent) {
    GatewayUsagesCollector.onAuthenticateClick()
    host.tryReconnectToServer()
  }
}
