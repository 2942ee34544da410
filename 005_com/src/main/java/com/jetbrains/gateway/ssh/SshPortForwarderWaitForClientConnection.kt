/*
 * Polls the server channel every 100 ms while the lifetime is alive and returns the first accepted
 * client, switched to blocking mode.
 */
package com.jetbrains.gateway.ssh

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.throwIfNotAlive

import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel

import kotlinx.coroutines.delay

internal suspend fun waitForClientConnection(lifetime: Lifetime,
                                             serverChannel: ServerSocketChannel): SocketChannel {
  lifetime.throwIfNotAlive()
  SshPortForwarder.LOG.info("Waiting for new connection from client to persistent channel")
  while (lifetime.isAlive) {
    // Accept returns null when a non-blocking server channel has no pending client, and the delay
    // below handles that case.
    val channel = serverChannel.accept()
    channel?.run {
      configureBlocking(true)
      SshPortForwarder.LOG.info("Client $remoteAddress connected to persistent channel ${serverChannel.localAddress}")
      return this
    }
    delay(100)
  }
  // The loop only exits once the lifetime has ended, so this reports cancellation first.
  lifetime.throwIfNotAlive()
  error("Failed to wait for connection from client")
}
