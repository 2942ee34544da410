/*
 * Forwards each buffer read from the thin client to the relay, flipping it to read mode first, and
 * logs progress from a shared counter.
 */
package com.intellij.spaceport.gateway.connection

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicInteger

internal class RelayStableConnectionMoveDataFromClientToRelayClosure2(
  private val counter: AtomicInteger,
  private val relay: GatewayRelayConnection,
) : suspend (ByteBuffer) -> Unit {
  override suspend fun invoke(clientData: ByteBuffer) {
    val currentCounter = counter.incrementAndGet()
    clientData.flip()
    if (currentCounter == 1) RelayStableConnection.LOG.info("Thin Client -> Relay: read first packet")
    relay.write(clientData)
    if (currentCounter == 1) RelayStableConnection.LOG.info("Thin Client -> Relay: wrote first packet")
    // With the shared counter this logs at packets 1000, 2000, 3000 and so on, so the message
    // counts only the last thousand.
    if (currentCounter % 1_000 == 0) RelayStableConnection.LOG.info("Thin Client -> Relay: 1000 packets sent")
  }
}
