/*
 * Collects updates of the dev env connection info and compares each one with the info the
 * connection was opened with. When the original link's fingerprint differs, it signals through
 * canReconnect that a reconnect is allowed. Updates equal to the current info are ignored without
 * logging.
 */
package com.intellij.spaceport.gateway.connection

import com.intellij.spaceport.gateway.client.data.RdGatewayConnectionInfo
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

internal class RelayStableConnectionConnectClosure3x5(
  private val currentConnectionInfo: RdGatewayConnectionInfo,
  private val connection: RelayStableConnection,
  private val canReconnect: CompletableDeferred<Boolean>,
) : FlowCollector<RdGatewayConnectionInfo?> {
  override suspend fun emit(newConnectionInfo: RdGatewayConnectionInfo?) {
    // Only a changed fingerprint of the original link allows reconnecting;
    // other changes of the connection info are just logged.
    if (newConnectionInfo != currentConnectionInfo) {
      val oldFp = connection.getOriginalLinkFingerprint(currentConnectionInfo.originalLink)
      // A null new info gives newFp null, so it counts as a fingerprint change whenever oldFp is
      // not null.
      val newFp = newConnectionInfo?.originalLink?.let { connection.getOriginalLinkFingerprint(it) }
      if (oldFp != newFp) {
        RelayStableConnection.LOG.info("Dev env connection info was changed (fingerprint was changed): ${currentConnectionInfo.originalLink} -> ${newConnectionInfo?.originalLink}")
        // complete returns false once the deferred is already completed, so later changes only add
        // log lines and the value stays true.
        canReconnect.complete(true)
      }
      else {
        RelayStableConnection.LOG.warn("Dev env connection info was changed (fingerprint wasn't changed): ${currentConnectionInfo.originalLink} -> ${newConnectionInfo?.originalLink}")
      }
    }
  }
}
