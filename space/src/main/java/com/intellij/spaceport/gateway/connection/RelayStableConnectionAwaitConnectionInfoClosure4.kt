/*
 * Decides whether the dev environment behind a workspace and connection-info pair is ready to
 * connect to. An active workspace is ready at once, except after a restart, when its link
 * fingerprint must differ from the current link's. While the workspace is not active, only the
 * first check puts the opened thin client into reconnect mode, using the shared isFirstCheck flag.
 */
package com.intellij.spaceport.gateway.connection

import circlet.rd.api.RdWorkspaceState

import com.intellij.spaceport.gateway.client.data.RdGatewayConnectionInfo
import com.intellij.spaceport.gateway.client.data.RdWorkspace
import com.intellij.spaceport.gateway.client.data.status

import java.util.concurrent.atomic.AtomicReference

internal class RelayStableConnectionAwaitConnectionInfoClosure4(
  private val connection: RelayStableConnection,
  private val afterRestart: Boolean,
  private val isFirstCheck: AtomicReference<Boolean?>,
) : suspend (Pair<RdWorkspace, RdGatewayConnectionInfo?>) -> Boolean {
  override suspend fun invoke(devWithLink: Pair<RdWorkspace, RdGatewayConnectionInfo?>): Boolean {
    val (devEnvVal, connectionInfoVal) = devWithLink
    RelayStableConnection.LOG.info("Dev env (${devEnvVal.state}) join link: ${connectionInfoVal?.thinClientJoinLink(connection.gatewaySocket.port)}")
    if (devEnvVal.status == RdWorkspaceState.Active) {
      if (afterRestart) {
        // after a restart the dev env is ready only once the link fingerprint has changed
        val oldFp = connection.getOriginalLinkFingerprint(connection.currentOriginalLink.get())
        // If the info or its original link is null, newFp equals oldFp, so the check returns false
        // and waiting continues.
        val newFp = connectionInfoVal?.originalLink?.let(connection::getOriginalLinkFingerprint) ?: oldFp
        RelayStableConnection.LOG.debug("Waiting for new fp after restart")
        return oldFp != newFp
      }
      return true
    }
    // A null or false flag skips this, so notifyReconnect runs once.
    if (isFirstCheck.get() == true) {
      isFirstCheck.set(false)
      RelayStableConnection.LOG.info("Putting Thin Client to reconnect mode")
      connection.openedClient.notifyReconnect()
    }
    return false
  }
}
