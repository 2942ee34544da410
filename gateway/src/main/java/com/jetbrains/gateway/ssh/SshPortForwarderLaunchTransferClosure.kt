/*
 * Copies bytes in one direction from src to dest until end of stream, an exception, or the end of
 * the lifetime. Each pass clears one reused buffer of BUFFER_SIZE bytes, reads into it, and writes
 * all of it to dest. The read and write counts go to the client counters or the server counters,
 * depending on isClientTransfer. The socket addresses appear only in log messages.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import java.net.SocketAddress
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope

internal class SshPortForwarderLaunchTransferClosure(
  private val sourceRemoteAddress: SocketAddress,
  private val destRemoteAddress: SocketAddress,
  private val lifetime: LifetimeDefinition,
  private val src: SshPortForwarder.LifetimedChannel,
  private val dest: SshPortForwarder.LifetimedChannel,
  private val isClientTransfer: Boolean,
  private val forwarder: SshPortForwarder,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    SshPortForwarder.LOG.info("Starting reading loop: $sourceRemoteAddress -> $destRemoteAddress")
    val buf = ByteBuffer.allocate(SshPortForwarder.BUFFER_SIZE)
    while (lifetime.isAlive) {
      try {
        buf.clear()
        SshPortForwarder.LOG.debug { "Reading from $sourceRemoteAddress" }

        val bytesRead = src.channel.read(buf)
        // The count is added before the end-of-stream check, so the -1 returned at end of stream
        // is also added to the counter.
        if (isClientTransfer) forwarder.readCounterClient.add(bytesRead.toLong()) else forwarder.readCounterServer.add(bytesRead.toLong())
        SshPortForwarder.LOG.debug { "Received $bytesRead bytes from $sourceRemoteAddress" }
        when {
          // A read of 0 bytes matches neither branch, and the loop simply reads again.
          bytesRead == -1 -> {
            SshPortForwarder.LOG.info("Reached end of stream from $sourceRemoteAddress, nothing to read anymore")
            break
          }
          bytesRead > 0 -> {
            // The limit is set to the read position and the position rewinds to 0. For example,
            // after 10 bytes are read, the limit is 10 and exactly those 10 bytes are written.
            buf.flip()
            SshPortForwarder.LOG.debug { "Writing $bytesRead bytes to $destRemoteAddress" }
            // A single write call may not drain the buffer, so writes repeat until it is empty; only
            // the bytes actually written are counted.
            while (buf.hasRemaining()) {
              val written = dest.channel.write(buf)
              if (isClientTransfer) forwarder.writeCounterClient.add(written.toLong()) else forwarder.writeCounterServer.add(written.toLong())
            }
          }
        }
      }
      catch (t: Throwable) {
        // Every exception ends the loop. The lifetime state only chooses between a warning and an
        // info-level stop message.
        if (lifetime.isAlive)
          SshPortForwarder.LOG.warn("Channel data transfer ($sourceRemoteAddress -> $destRemoteAddress) failed unexpectedly, most likely connection was closed", t)
        else {
          SshPortForwarder.LOG.info("Lifetime is dead, stopped reading $sourceRemoteAddress -> $destRemoteAddress")
        }
        break
      }
    }
    SshPortForwarder.LOG.info("Stopping reading loop $sourceRemoteAddress -> $destRemoteAddress")
  }
}
