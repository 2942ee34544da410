/*
 * Waits for the sidecar capabilities and calls spin on the latency tracker only when the sidecar
 * can report network latency; otherwise it returns without touching the tracker.
 */
package com.intellij.spaceport.gateway.connection

import circlet.rd.gateway.sidecar.api.SidecarToGwMessage
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal class RelayStableConnectionTrackNetworkLatencyClosure(
  private val sidecarCapabilities: CompletableDeferred<SidecarToGwMessage.SidecarCapabilities>,
  private val networkLatencyTracker: NetworkLatencyTracker,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Suspends until the deferred is completed; an exceptional completion is rethrown here.
    val capabilities = sidecarCapabilities.await()
    if (!capabilities.canReportNetworkLatency) {
      return
    }
    networkLatencyTracker.spin()
  }
}
