/*
 * Accepts client connections on a persistent server socket in a loop while the forwarder lifetime
 * is alive. For each client it opens an intermediate channel to the forwarded side and starts two
 * transfers, one for each direction. Each client gets its own lifetime from a SequentialLifetimes,
 * so taking the next one ends the previous client's lifetime and the channels bound to it. Once
 * both transfers are running, a background task receives the client channel, its lifetime and both
 * transfers, and the newClientSuccessfullyConnected signal fires.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.rd.util.launchBackground
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.fire
import java.nio.channels.ServerSocketChannel
import kotlinx.coroutines.CoroutineScope

internal class SshPortForwarderBeginForwardingClosure2(
  private val lifetime: LifetimeDefinition,
  private val forwarder: SshPortForwarder,
  private val persistentServerChannel: ServerSocketChannel,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // Only the most recent client lifetime stays alive, because each next() call ends the one
    // handed out before it.
    val seqLt = SequentialLifetimes(lifetime)

    while (lifetime.isAlive) {
      val clientChannel: SshPortForwarder.LifetimedChannel
      val serverChannel: SshPortForwarder.LifetimedChannel

      SshPortForwarder.LOG.debug { "Start waiting for client connection" }
      val rawClientChannel = forwarder.waitForClientConnection(lifetime, persistentServerChannel)
      SshPortForwarder.LOG.debug { "Client is connected: ${rawClientChannel.remoteAddress}" }

      val clientLifetime = seqLt.next()
      SshPortForwarder.LOG.debug { "Create client channel: GTW <-> Client" }
      clientChannel = SshPortForwarder.LifetimedChannel(clientLifetime, rawClientChannel)

      SshPortForwarder.LOG.debug { "Create intermediate channel" }
      try {
        serverChannel = forwarder.setupIntermediateToForwardedChannel(clientLifetime)
      }
      catch (t: Throwable) {
        SshPortForwarder.LOG.warn("Failed to set up forwarding from ${forwarder.remoteReadable}, waiting for client to retry connection", t)
        // Skips the transfers and the success signal, so the loop goes back to waiting for a new
        // client.
        continue
      }

      SshPortForwarder.LOG.debug { "Create transfer: [Client] -> [Server]" }
      val clientToServer = forwarder.launchTransfer(clientChannel, serverChannel, true)

      SshPortForwarder.LOG.debug { "Create transfer: [Client] <- [Server]" }
      val serverToClient = forwarder.launchTransfer(serverChannel, clientChannel, false)

      // Launched in the outer lifetime rather than clientLifetime, so the task is not bound to the
      // single client.
      lifetime.launchBackground(action = SshPortForwarderBeginForwardingClosure2x7(clientChannel, clientLifetime, clientToServer, serverToClient))
      forwarder.newClientSuccessfullyConnected.fire()
    }
  }
}
