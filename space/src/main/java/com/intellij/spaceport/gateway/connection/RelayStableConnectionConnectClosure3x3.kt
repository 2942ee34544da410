/*
 * Suspends until RelayStableConnection.moveDataFromRelayToClient returns for this relay and Thin
 * Client connection. This is the relay-to-client half, mirrored by
 * RelayStableConnectionConnectClosure3x2.
 */
package com.intellij.spaceport.gateway.connection

import kotlinx.coroutines.CoroutineScope

/**
 * Move data from the relay connection to Thin Client
 */
internal class RelayStableConnectionConnectClosure3x3(
  private val connection: RelayStableConnection,
  private val relay: GatewayRelayConnection,
  private val thinClientConnection: ThinClientConnection,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    connection.moveDataFromRelayToClient(relay, thinClientConnection)
  }
}
