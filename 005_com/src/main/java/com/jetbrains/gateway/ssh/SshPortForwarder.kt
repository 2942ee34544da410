/*
 * Exposes a remote port through a local loopback listener. beginForwarding binds a persistent
 * server socket and then runs a background loop: for each local client it accepts the connection,
 * opens an SSH forward to the remote port, connects to that forward and copies bytes in both
 * directions. Each client gets its own lifetime from SequentialLifetimes, so accepting the next
 * client ends the previous client's channels and transfers. LifetimedChannel ties the closing of
 * each socket to a lifetime. Every successful setup fires newClientConnected.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.util.launchIOBackground
import com.intellij.openapi.rd.util.withIOBackgroundContext
import com.intellij.remote.RemoteCredentials
import com.intellij.remoteDev.util.onTerminationOrNow
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.fire
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import kotlinx.coroutines.Job

class SshPortForwarder(
  private val parentLifetime: Lifetime,
  private val remoteCredentials: RemoteCredentials,
  private val remotePort: Int,
) {

  companion object {
    private val LOG: Logger = logger<SshPortForwarder>()

    const val BUFFER_SIZE: Int = 1024 * 1024
    const val ESTABLISH_CONNECTION_RETRY_INTERVAL_MS: Long = 100
    const val useBlockingChannels: Boolean = true
  }

  private val remoteReadable = "${remoteCredentials.host}:$remotePort"

  // The source is separate from the Signal so that listeners cannot fire
  private val newClientSuccessfullyConnected: Signal<Unit> = Signal()
  val newClientConnected : ISource<Unit> = newClientSuccessfullyConnected

  suspend fun beginForwarding(): Int {
    LOG.info("Forwarding $remoteReadable")

    // Nested under the parent, so ending the parent stops the accept loop and every per-client
    // lifetime derived from it.
    val lifetime = parentLifetime.createNested()

    val persistentServerChannel = withIOBackgroundContext {
      // Tries the remote port number first and falls back to port 0, which lets the OS pick a free
      // port. For example, if 8080 is already taken locally, some other port is used, which is why
      // callers must use the returned port.
      val sshServerChannel: ServerSocketChannel = try {
        ServerSocketChannel.open()
          .bind(InetSocketAddress(InetAddress.getLoopbackAddress(), remotePort))
      } catch (e: Throwable) {
        // Can't bind to the local port the developer has on their remote, try and grab a port
        ServerSocketChannel.open()
          .bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
      }
      sshServerChannel.configureBlocking(useBlockingChannels)
      sshServerChannel
    }
    LOG.info("Persistent forwarding channel listening on ${persistentServerChannel.localAddress}")

    lifetime.launchIOBackground {
      val seqLt = SequentialLifetimes(lifetime)
      while (lifetime.isAlive) {
        // The lifetime is checked only between accepts, so the loop can end only after an accept
        // returns.
        val rawClientChannel = waitForClientConnection(lifetime, persistentServerChannel)
        // next() is called only after a new client arrives, so the previous client stays connected
        // until then and is then terminated.
        val clientLifetime = seqLt.next()
        val clientChannel = LifetimedChannel(clientLifetime, rawClientChannel)
        try {
          val intermediateChannel = setupIntermediateToForwardedChannel(clientLifetime)
          launchTransfer(clientChannel, intermediateChannel)
          launchTransfer(intermediateChannel, clientChannel)
          newClientSuccessfullyConnected.fire()
        } catch (e: Throwable) {
          LOG.warn("Failed to set up forwarding from $remoteReadable, waiting for client to retry connection", e)
        }
      }
    }

    // Returns as soon as the loop is launched; connections are then served in the background.
    return persistentServerChannel.socket().localPort
  }

  private suspend fun setupIntermediateToForwardedChannel(lifetime: Lifetime): LifetimedChannel {
    // The forward is bound to this client's lifetime, so it is torn down together with the client.
    val forwardedPort = remoteCredentials.forwardPort(lifetime, remotePort, 0)
    LOG.info("Forwarded from $remoteReadable to local port $forwardedPort")
    val channelLifetime = lifetime.createNested()
    val remoteAddress = InetSocketAddress(InetAddress.getLoopbackAddress(), forwardedPort)
    val channel = withIOBackgroundContext {
      acceptClientChannel(
        channelLifetime,
        lifetime,
        remoteAddress,
        useBlockingChannels,
        ESTABLISH_CONNECTION_RETRY_INTERVAL_MS
      )
    }
    return LifetimedChannel(channelLifetime, channel)
  }

  private suspend fun waitForClientConnection(lifetime: Lifetime, serverChannel: ServerSocketChannel): SocketChannel {
    val channel = withIOBackgroundContext {
      return@withIOBackgroundContext acceptClientChannel(lifetime, serverChannel)
    }
    return channel
  }

  private class LifetimedChannel(val lifetime: Lifetime,
                                 val channel: SocketChannel
  ) {
    /**
     * Captured up front because NIO throws on address queries once the channel is closed, and the
     * termination log below needs them.
     */
    private val localAddress: SocketAddress = channel.localAddress
    private val remoteAddress: SocketAddress = channel.remoteAddress

    init {
      // If the lifetime has already ended, the channel is closed right away.
      lifetime.onTerminationOrNow {
        LOG.info("Terminating channel, local address=$localAddress, remote address=$remoteAddress")
        channel.close()
      }
    }
  }

  /**
   * The copy runs on the intersection of both lifetimes, so it stops when either side's channel is
   * terminated. Addresses are read before launching, while both channels are still open.
   */
  private fun launchTransfer(src: LifetimedChannel, dest: LifetimedChannel): Job =
    src.lifetime
      .intersect(dest.lifetime)
      .let { lt ->
        val sourceRemoteAddress = src.channel.remoteAddress
        val destRemoteAddress = dest.channel.remoteAddress
        lt.launchIOBackground {
          transferData(sourceRemoteAddress, destRemoteAddress, lt, src, dest)
        }
      }
}
