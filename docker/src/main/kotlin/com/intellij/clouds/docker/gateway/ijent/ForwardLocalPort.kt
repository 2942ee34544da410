/*
 * Opens a loopback listener and, on the given scope, accepts connections in a loop until
 * cancelled. Each connection is served on its own child coroutine, which opens a tunnel connection
 * and pumps bytes both ways. A failure stays inside its own connection, and cancelling the scope
 * closes the listener and every connection.
 */
package com.intellij.clouds.docker.gateway.ijent

import com.intellij.platform.ijent.IjentTunnelsApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel

/**
 * Listens on [localPort] of this machine's loopback and forwards each connection to [remoteAddress] through
 * the tunnels; returns once it listens. The listener and its connections end with [scope].
 */
internal suspend fun forwardLocalPort(scope: CoroutineScope, tunnels: IjentTunnelsApi, localPort: Int, remoteAddress: IjentTunnelsApi.HostAddress) {
  val server = withContext(Dispatchers.IO) {
    ServerSocketChannel.open().bind(InetSocketAddress(InetAddress.getLoopbackAddress(), localPort))
  }
  scope.launch(Dispatchers.IO) {
    server.use {
      while (true) {
        // runInterruptible lets cancellation interrupt the blocked accept, which closes the
        // channel and ends the loop.
        val socket = runInterruptible { server.accept() }
        launch {
          try {
            socket.use {
              coroutineScope {
                val connection = tunnels.getConnectionToRemotePort(remoteAddress)
                // Once forwardSocketJob returns, channelToServer is closed so the remote end
                // learns no more input comes.
                launch { forwardSocketJob(socket, connection.channelToServer).also { connection.channelToServer.close() } }
                connection.channelFromServer.consumeEach { chunk -> runInterruptible { writeFully(socket, chunk) } }
                // Half-closes the socket, so the local client sees end of input while its own data
                // may still flow; the socket closes only after the child above finishes too.
                socket.shutdownOutput()
              }
            }
          }
          catch (e: CancellationException) {
            // Rethrown so that the generic catch below can't swallow cancellation.
            throw e
          }
          catch (e: Exception) {
            // This connection ends; the listener keeps serving others.
          }
        }
      }
    }
  }
}

private fun writeFully(socket: SocketChannel, chunk: ByteArray) {
  val buffer = ByteBuffer.wrap(chunk)
  while (buffer.hasRemaining()) socket.write(buffer)
}
