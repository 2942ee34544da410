/*
 * Coroutine body that runs the connection's sidecar message handling over the given relay. It
 * hands over the deferred sidecar capabilities and the latency tracker, so the latency closures in
 * this package can wait on the same deferred.
 */
package com.intellij.spaceport.gateway.connection

import circlet.rd.gateway.sidecar.api.SidecarToGwMessage
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal class RelayStableConnectionConnectClosure3x4(
  private val connection: RelayStableConnection,
  private val relay: GatewayRelayConnection,
  private val sidecarCapabilities: CompletableDeferred<SidecarToGwMessage.SidecarCapabilities>,
  private val networkLatencyTracker: NetworkLatencyTracker,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    connection.handleSidecarMessages(relay, sidecarCapabilities, networkLatencyTracker)
  }
}
