/*
 * Sets up forwarding from a local listening channel to a port on a remote host through an SSH port
 * forward. beginForwarding creates a nested lifetime, opens the server channel on a background
 * context, ties its closing to that lifetime, starts background work on it and returns the bound
 * local port. setupIntermediateToForwardedChannel asks the credentials for a forward of remotePort
 * to the loopback address and wraps the resulting connection in a LifetimedChannel. launchTransfer
 * copies data between two such channels for as long as both are alive. Byte counters and the
 * newClientConnected signal report traffic and connections.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.util.launchBackground
import com.intellij.openapi.rd.util.withBackgroundContext
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remote.RemoteCredentials
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.onTerminationOrNow
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import kotlinx.coroutines.Job

/**
 * Forwards connections accepted on a local server channel (see [beginForwarding])
 * to [remotePort] on the remote host through an SSH port forward.
 */
class SshPortForwarder(
  private val parentLifetime: Lifetime,
  private val remoteCredentials: RemoteCredentials,
  internal val remotePort: Int,
  private val remoteLocalAddress: String = "127.0.0.1"
) {
  companion object {
    internal val LOG = logger<SshPortForwarder>()
    const val ESTABLISH_CONNECTION_RETRY_INTERVAL_MS = 100L
    /**
     * One mebibyte: 1024 * 1024 = 1,048,576 bytes.
     */
    const val BUFFER_SIZE: Int = 1024 * 1024
    const val useBlockingChannels = true
  }

  /**
   * The four counters below share this meter and count bytes. Each one covers one direction (read
   * or write) on one side (client or server).
   */
  private val meter = TelemetryManager.getMeter(RDCT)
  internal val readCounterClient = meter
    .counterBuilder("rdct.SshPortForwarder.readBytesRate.client")
    .setUnit("bytes")
    .build()

  internal val readCounterServer = meter
    .counterBuilder("rdct.SshPortForwarder.readBytesRate.server")
    .setUnit("bytes")
    .build()

  internal val writeCounterClient = meter
    .counterBuilder("rdct.SshPortForwarder.writeBytesRate.client")
    .setUnit("bytes")
    .build()

  internal val writeCounterServer = meter
    .counterBuilder("rdct.SshPortForwarder.writeBytesRate.server")
    .setUnit("bytes")
    .build()

  /**
   * Written as "host:port" and used in the log messages here.
   */
  internal val remoteReadable = remoteCredentials.host + ":" + remotePort

  /**
   * Kept internal so only this module can fire it. Outside code sees it through
   * newClientConnected, an ISource it can subscribe to but not fire.
   */
  internal val newClientSuccessfullyConnected = Signal<Unit>()
  val newClientConnected: ISource<Unit> = newClientSuccessfullyConnected

  suspend fun beginForwarding(localAddress: InetAddress): Int {
    LOG.info("Forwarding $remoteReadable (local address $remoteLocalAddress) to ${localAddress.hostAddress}")
    // The lifetime is nested, so terminating parentLifetime also ends this forwarding.
    val lifetime = parentLifetime.createNested()
    val persistentServerChannel = withBackgroundContext {
      SshPortForwarderBeginForwardingPersistentServerChannelClosure(localAddress, this@SshPortForwarder).invoke(this)
    }
    // onTerminationIfAlive returns false when the lifetime has already ended. The check block runs
    // only in that case: it closes the channel so it does not leak, then throws
    // IllegalStateException with "Lifetime is not alive".
    check(lifetime.onTerminationIfAlive(persistentServerChannel)) {
      LOG.info("Persistent channel. Close channel after lifetime termination.")
      persistentServerChannel.close()
      "Lifetime is not alive"
    }
    LOG.info("Persistent forwarding channel listening on ${persistentServerChannel.localAddress}")

    lifetime.launchBackground {
      SshPortForwarderBeginForwardingClosure2(lifetime, this@SshPortForwarder, persistentServerChannel).invoke(this)
    }
    // Returns the port the server channel is actually bound to, which callers need to connect.
    return persistentServerChannel.socket().localPort
  }

  internal suspend fun setupIntermediateToForwardedChannel(lifetime: Lifetime): LifetimedChannel {
    val localHost = InetAddress.getLoopbackAddress()
      val forwardedPort = remoteCredentials.forwardPort(lifetime, localHost, remotePort, 0, remoteLocalAddress)
      val forwardedAddress = InetSocketAddress(localHost, forwardedPort)
      LOG.info("Forwarded from $remoteReadable to local address $forwardedAddress")

    // The channel gets its own lifetime nested under the forward's lifetime. Ending the forward
    // therefore closes the channel as well.
    val channelLifetime = lifetime.createNested()
    val channel = withBackgroundContext {
      SshPortForwarderSetupIntermediateToForwardedChannelChannelClosure(lifetime, forwardedAddress, channelLifetime).invoke(this)
    }
    return LifetimedChannel(channelLifetime, channel)
  }

  internal suspend fun waitForClientConnection(lifetime: Lifetime, serverChannel: ServerSocketChannel): SocketChannel {
    return withBackgroundContext {
      SshPortForwarderWaitForClientConnectionChannelClosure(lifetime, serverChannel, this@SshPortForwarder).invoke(this) }
  }

  /**
   * Ties a socket channel to a lifetime. The channel is closed when the lifetime terminates, or at
   * once if the lifetime is already over.
   */
  internal class LifetimedChannel(val lifetime: Lifetime, val channel: SocketChannel) {
    /**
     * Both addresses are captured at construction so the termination log can still report them. A
     * closed NIO channel throws when asked for its addresses.
     */
    private val localAddress = channel.localAddress
    private val remoteAddress = channel.remoteAddress

    init {
      if (LOG.isDebugEnabled) {
        LOG.debug("Create lifetimed channel: ${channel.localAddress} (local) -> ${channel.remoteAddress} (remote)")
      }
      lifetime.onTerminationOrNow {
        LOG.info("Terminating channel, local address=$localAddress, remote address=$remoteAddress")
        channel.close()
      }
    }

  }

  internal fun launchTransfer(src: LifetimedChannel, dest: LifetimedChannel, isClientTransfer: Boolean): Job {
    // The intersected lifetime ends as soon as either channel's lifetime ends, so the transfer
    // stops when either side goes away.
    val lifetime = intersect(src.lifetime, dest.lifetime)
    // Remote addresses are read now, while both channels are still open, and handed to the
    // background task.
    val sourceRemoteAddress = src.channel.remoteAddress
    val destRemoteAddress = dest.channel.remoteAddress
    return lifetime.launchBackground {
      SshPortForwarderLaunchTransferClosure(sourceRemoteAddress, destRemoteAddress, lifetime, src, dest, isClientTransfer, this@SshPortForwarder).invoke(this)
    }
  }
}
