/*
 * Suspends until ThinClientConnection.awaitConnection returns a Thin Client connection on the
 * gateway socket of the given RelayStableConnection, bound to the supplied connection lifetime
 * definition.
 */
package com.intellij.spaceport.gateway.connection

import com.jetbrains.rd.util.lifetime.LifetimeDefinition

import kotlinx.coroutines.CoroutineScope

internal class RelayStableConnectionAwaitThinClientConnectionToGWThinClientConnectionClosure(
  private val connectionLifetime: LifetimeDefinition,
  private val connection: RelayStableConnection,
) : suspend (CoroutineScope) -> ThinClientConnection {
  override suspend fun invoke(scope: CoroutineScope): ThinClientConnection {
    return ThinClientConnection.awaitConnection(connectionLifetime, connection.gatewaySocket)
  }
}
