package com.intellij.spaceport.gateway.connection

import kotlinx.coroutines.CompletableDeferred

/// Called when the connection lifetime is terminated; allows a reconnect
internal class RelayStableConnectionConnectClosure2(private val canReconnect: CompletableDeferred<Boolean>) : () -> Unit {
  /**
   * Completing an already completed deferred has no effect, so repeated termination is harmless.
   */
  override fun invoke() {
    RelayStableConnection.LOG.info("Connection lifetime terminated")
    canReconnect.complete(true)
  }
}
