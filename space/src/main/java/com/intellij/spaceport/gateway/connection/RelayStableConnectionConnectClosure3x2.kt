/*
 * Suspends until RelayStableConnection.moveDataFromClientToRelay returns for this Thin Client
 * connection and relay. This is the client-to-relay half, mirrored by
 * RelayStableConnectionConnectClosure3x3.
 */
package com.intellij.spaceport.gateway.connection

import kotlinx.coroutines.CoroutineScope

/**
 * Move data from Thin Client to the relay connection
 */
internal class RelayStableConnectionConnectClosure3x2(
  private val connection: RelayStableConnection,
  private val thinClientConnection: ThinClientConnection,
  private val relay: GatewayRelayConnection,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    connection.moveDataFromClientToRelay(thinClientConnection, relay)
  }
}
