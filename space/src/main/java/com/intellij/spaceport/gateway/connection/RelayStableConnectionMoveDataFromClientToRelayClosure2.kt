/*
 * Forwards each buffer read from the thin client to the relay. A counter shared across calls is
 * used to log the first packet and every thousandth one.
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
    // The flip makes the bytes just read available to relay.write.
    clientData.flip()
    if (currentCounter == 1) RelayStableConnection.LOG.info("Thin Client -> Relay: read first packet")
    relay.write(clientData)
    if (currentCounter == 1) RelayStableConnection.LOG.info("Thin Client -> Relay: wrote first packet")

    // This logs at 1000, 2000 and so on.
    if (currentCounter % 1_000 == 0) RelayStableConnection.LOG.info("Thin Client -> Relay: 1000 packets sent")
  }
}
