/*
 * Decides, for one workspace and connection-info pair, whether reconnection can start. An active
 * workspace allows it at once, or after a restart only when the original link's fingerprint has
 * changed. While the workspace is not active, a shared AtomicReference flag makes the first such
 * check put the opened Thin Client into reconnect mode.
 */
package com.intellij.spaceport.gateway.connection

import circlet.rd.api.RdWorkspaceState

import com.intellij.spaceport.gateway.client.data.RdGatewayConnectionInfo
import com.intellij.spaceport.gateway.client.data.RdWorkspace
import com.intellij.spaceport.gateway.client.data.getStatus

import java.util.concurrent.atomic.AtomicReference

/**
 * @return true if reconnection can be initialized
 */
internal class RelayStableConnectionAwaitConnectionInfoClosure4(
  private val connection: RelayStableConnection,
  private val afterRestart: Boolean,
  private val isFirstCheck: AtomicReference<Boolean?>,
) : suspend (Pair<RdWorkspace, RdGatewayConnectionInfo?>) -> Boolean {
  override suspend fun invoke(pair: Pair<RdWorkspace, RdGatewayConnectionInfo?>): Boolean {
    val (devEnvVal, newConnection) = pair
    RelayStableConnection.LOG.debug("Dev env (${devEnvVal.state}) join link: ${newConnection?.thinClientJoinLink(connection.gatewaySocket.port)}")
    if (devEnvVal.getStatus() == RdWorkspaceState.Active) {
      return if (afterRestart) {
        val fpOld = connection.getOriginalLinkFingerprint(connection.currentOriginalLink.get())
        // With no new connection info or no original link, fpNew falls back to fpOld, so the
        // result is false and the caller keeps waiting for a new fingerprint.
        val fpNew = newConnection?.originalLink?.let { connection.getOriginalLinkFingerprint(it) } ?: fpOld
        RelayStableConnection.LOG.debug("Waiting for new fp after restart")
        fpOld != fpNew
      }
      else {
        true
      }
    }
    // Only a stored true triggers the switch; null or false skip it. Resetting to false keeps
    // later non-active checks from notifying again.
    if (isFirstCheck.get() == true) {
      isFirstCheck.set(false)
      RelayStableConnection.LOG.info("Putting Thin Client to reconnect mode")
      connection.openedClient.notifyReconnect()
    }
    return false
  }
}
