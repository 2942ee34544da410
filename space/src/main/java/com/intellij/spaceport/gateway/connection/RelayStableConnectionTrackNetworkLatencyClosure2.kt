/*
 * Sends the network latency from the tracker to the opened thin client once the sidecar
 * capabilities show that latency can be reported. It reports the current value first and then each
 * change, through a subscription bound to connectionLifetime. Start and stop are logged around
 * that period.
 */
package com.intellij.spaceport.gateway.connection

import circlet.rd.gateway.sidecar.api.SidecarToGwMessage
import com.intellij.remoteDev.util.onTerminationOrNow
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal class RelayStableConnectionTrackNetworkLatencyClosure2(
  private val sidecarCapabilities: CompletableDeferred<SidecarToGwMessage.SidecarCapabilities>,
  private val connection: RelayStableConnection,
  private val networkLatencyTracker: NetworkLatencyTracker,
  private val connectionLifetime: LifetimeDefinition,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val capabilities = sidecarCapabilities.await()
    // Without latency support, nothing is sent and neither the start nor the stop line is logged.
    if (!capabilities.canReportNetworkLatency) {
      return
    }

    LOG_START()
    // Report the current value right away, then every change while the connection lives.
    connection.openedClient.reportNetworkLatency(networkLatencyTracker.latency.value.toInt())
    // The handler is registered under connectionLifetime, so it is removed when that lifetime
    // terminates.
    networkLatencyTracker.latency.advise(connectionLifetime) {
      connection.openedClient.reportNetworkLatency(it)
    }

    connectionLifetime.onTerminationOrNow {
      RelayStableConnection.LOG.info("Gateway -> Thin Client: Stop reporting network latency")
    }
  }

  @Suppress("FunctionName")
  private fun LOG_START() {
    RelayStableConnection.LOG.info("Gateway -> Thin Client: Start reporting network latency")
  }
}
