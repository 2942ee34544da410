package com.intellij.spaceport.gateway.connection

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The thin client's connection to the launcher's local port: its bytes go to the relay and the relay's
 * come back. It ends (and ends [lifetime]) when the thin client closes it.
 */
class ThinClientConnection private constructor(private val lifetime: LifetimeDefinition, private val channel: SocketChannel) {
  init {
    // Ending the lifetime from either side closes the socket, which also ends a read that is
    // waiting.
    lifetime.onTermination { channel.close() }
  }

  /**
   * Hands each read of the thin client's bytes to [onData] (a buffer being filled: flip it to read it).
   */
  suspend fun readDataFromClientLoop(onData: suspend (ByteBuffer) -> Unit) {
    try {
      while (lifetime.isAlive) {
        // A fresh buffer per read, so a buffer handed to onData is never overwritten by the next
        // read.
        val buffer = ByteBuffer.allocate(BUFFER_SIZE)
        val read = withContext(Dispatchers.IO) { channel.read(buffer) }
        // -1 means the thin client closed its end.
        if (read < 0) break
        onData(buffer)
      }
    }
    catch (e: IOException) {
      RelayStableConnection.LOG.info("Thin Client connection is closed: ${e.message}")
    }
    // Reached on end of stream, on an I/O error, and once the lifetime is no longer alive.
    lifetime.terminate()
  }

  suspend fun writeDataFromClient(data: ByteBuffer) {
    withContext(Dispatchers.IO) {
      // write may send only part of the buffer, so loop until all of it is written.
      while (data.hasRemaining()) channel.write(data)
    }
  }

  companion object {
    private const val BUFFER_SIZE = 64 * 1024

    /**
     * Waits for the thin client to connect to the launcher's port of [socket]; the connection lives for [lifetime].
     */
    suspend fun awaitConnection(lifetime: LifetimeDefinition, socket: GatewaySocketChannel): ThinClientConnection =
      ThinClientConnection(lifetime, socket.accept(lifetime))
  }
}
