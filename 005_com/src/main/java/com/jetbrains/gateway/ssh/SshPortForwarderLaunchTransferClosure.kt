/*
 * Copies bytes in one direction, from one channel to another, for as long as a lifetime stays
 * alive, and runs as a suspend function that takes a coroutine scope. Each pass reuses one buffer:
 * it reads into it, flips it and writes all of it out. End of stream, a dead lifetime or any
 * exception ends the loop.
 */
package com.jetbrains.gateway.ssh

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CoroutineScope
import java.net.SocketAddress
import java.nio.ByteBuffer

/**
 * The two addresses appear only in log messages, and the data moves through the channels of src
 * and dest.
 */
internal class SshPortForwarderLaunchTransferClosure(
  private val sourceRemoteAddress: SocketAddress,
  private val destRemoteAddress: SocketAddress,
  private val lifetime: LifetimeDefinition,
  private val src: SshPortForwarder.LifetimedChannel,
  private val dest: SshPortForwarder.LifetimedChannel
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    SshPortForwarder.LOG.info("Starting reading loop: $sourceRemoteAddress -> $destRemoteAddress")

    // Each read takes at most 1048576 bytes, because clear resets position to 0 and limit to
    // capacity.
    val buf = ByteBuffer.allocate(1048576)

    while (lifetime.isAlive) {
      try {
        buf.clear()
        if (SshPortForwarder.LOG.isDebugEnabled) {
          SshPortForwarder.LOG.debug("Reading from $sourceRemoteAddress")
        }
        // A read of 0 writes nothing; end of stream (-1), a dead lifetime or an exception ends
        // the loop.
        val bytesRead = src.channel.read(buf)
        if (SshPortForwarder.LOG.isDebugEnabled) {
          SshPortForwarder.LOG.debug("Received $bytesRead bytes from $sourceRemoteAddress")
        }
        if (bytesRead < 0) break
        if (bytesRead > 0) {
          // Flip sets limit to position, so a 500-byte read writes exactly 500 bytes.
          buf.flip()
          if (SshPortForwarder.LOG.isDebugEnabled) {
            SshPortForwarder.LOG.debug("Writing $bytesRead bytes to $destRemoteAddress")
          }
          // A single write call may leave bytes unsent, so writes repeat until the buffer is empty.
          while (buf.hasRemaining()) {
            dest.channel.write(buf)
          }
        }
      } catch (e: Throwable) {
        // Checking the lifetime here separates a failure caused by shutdown from one on a live
        // connection, and both end the loop.
        if (lifetime.isAlive) {
          SshPortForwarder.LOG.warn("Channel data transfer failed unexpectedly, most likely connection was closed", e)
        } else {
          SshPortForwarder.LOG.info("Lifetime is dead, stopped reading $sourceRemoteAddress -> $destRemoteAddress")
        }

        break
      }
    }

    SshPortForwarder.LOG.info("Stopping reading loop $sourceRemoteAddress -> $destRemoteAddress")
  }
}
