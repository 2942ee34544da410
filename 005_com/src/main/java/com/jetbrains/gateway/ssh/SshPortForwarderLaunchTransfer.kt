/*
 * Copies bytes in one direction, from the source channel to the destination channel, until the
 * lifetime ends, the source reaches end of stream, or a read or write throws. A single heap buffer
 * is reused for every pass: it is cleared before each read and flipped before each write. Callers
 * wanting a two-way tunnel would run this once per direction.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive

import java.net.SocketAddress
import java.nio.ByteBuffer

internal fun launchTransfer(sourceRemoteAddress: SocketAddress,
                            destRemoteAddress: SocketAddress,
                            lifetime: LifetimeDefinition,
                            src: SshPortForwarder.LifetimedChannel,
                            dest: SshPortForwarder.LifetimedChannel) {
  SshPortForwarder.LOG.info("Starting reading loop: $sourceRemoteAddress -> $destRemoteAddress")
  // 1 MiB transfer buffer
  val bufferSize = 1024 * 1024
  val buf = ByteBuffer.allocate(bufferSize)

  while (lifetime.isAlive) {
    try {
      // Clearing resets position to 0 and limit to capacity, so each read can fill the whole
      // buffer.
      buf.clear()
      SshPortForwarder.LOG.debug { "Reading from $sourceRemoteAddress" }
      val bytesRead = src.channel.read(buf)
      SshPortForwarder.LOG.debug { "Received $bytesRead bytes from $sourceRemoteAddress" }
      // A count of -1 means the source is closed. A count of 0 writes nothing and loops back to
      // read again.
      when (bytesRead) {
        -1 -> {
          SshPortForwarder.LOG.info("Reached end of stream from $sourceRemoteAddress, nothing to read anymore")
          break
        }
        0 -> {}
        else -> {
          // Flipping limits the write to just the bytes read. For example, after a 500-byte read
          // the write sees positions 0 to 499.
          buf.flip()
          SshPortForwarder.LOG.debug { "Writing $bytesRead bytes to $destRemoteAddress" }
          dest.channel.write(buf)
        }
      }
    } catch (t: Throwable) {
      // Every failure ends the loop. The lifetime state only chooses between a warning and an
      // expected-stop message.
      if (lifetime.isAlive) {
        SshPortForwarder.LOG.warn("Channel data transfer failed unexpectedly, most likely connection was closed", t)
        break
      }
      else {
        SshPortForwarder.LOG.info("Lifetime is dead, stopped reading $sourceRemoteAddress -> $destRemoteAddress")
        break
      }
    }
  }
  SshPortForwarder.LOG.info("Stopping reading loop $sourceRemoteAddress -> $destRemoteAddress")
}
