/*
 * Logs that the Thin Client lifetime ended, then calls the close handler given at construction.
 */
package com.intellij.spaceport.gateway.connection

internal class RelayStableConnectionCompanionCreateConnectionClosure3(private val onClientCloseHandler: () -> Unit) : () -> Unit {
  override fun invoke() {
    RelayStableConnection.LOG.info("Thin Client: lifetime terminated")
    onClientCloseHandler()
  }
}
