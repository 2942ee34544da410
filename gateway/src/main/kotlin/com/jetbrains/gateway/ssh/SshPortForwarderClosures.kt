package com.jetbrains.gateway.ssh

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.selects.select
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel

/** Opens the local listening channel that clients connect to, on a free port of [localAddress]. */
internal class SshPortForwarderBeginForwardingPersistentServerChannelClosure(
  private val localAddress: InetAddress,
  private val forwarder: SshPortForwarder,
) : suspend (CoroutineScope) -> ServerSocketChannel {
  override suspend fun invoke(scope: CoroutineScope): ServerSocketChannel {
    // Port 0 lets the OS choose a free port; the chosen port is known only from the channel's
    // local address after bind.
    val address = InetSocketAddress(localAddress, 0)
    return ServerSocketChannel.open().apply {
      // Blocking mode is set before bind and follows SshPortForwarder.useBlockingChannels.
      configureBlocking(SshPortForwarder.useBlockingChannels)
      bind(address)
    }
  }
}

/** Connects to the local end of the SSH tunnel, retrying while the tunnel comes up. */
internal class SshPortForwarderSetupIntermediateToForwardedChannelChannelClosure(
  private val lifetime: Lifetime,
  private val forwardedAddress: InetSocketAddress,
  private val channelLifetime: LifetimeDefinition,
) : suspend (CoroutineScope) -> SocketChannel {
  override suspend fun invoke(scope: CoroutineScope): SocketChannel {
    while (true) {
      try {
        // runInterruptible lets cancellation interrupt the blocking connect instead of waiting for
        // it to return.
        return runInterruptible { SocketChannel.open(forwardedAddress).apply { configureBlocking(SshPortForwarder.useBlockingChannels) } }
      }
      catch (e: IOException) {
        // Only IOException is retried, and only while both lifetimes live; once either ends, the
        // last error goes to the caller.
        if (!lifetime.isAlive || !channelLifetime.isAlive) throw e
        SshPortForwarder.LOG.debug("Tunnel at $forwardedAddress is not ready yet: ${e.message}")
        // No retry limit: the loop runs until connect succeeds or a lifetime ends.
        delay(SshPortForwarder.ESTABLISH_CONNECTION_RETRY_INTERVAL_MS)
      }
    }
  }
}

/** Waits for the next client on the listening channel. */
internal class SshPortForwarderWaitForClientConnectionChannelClosure(
  private val lifetime: Lifetime,
  private val serverChannel: ServerSocketChannel,
  private val forwarder: SshPortForwarder,
) : suspend (CoroutineScope) -> SocketChannel {
  override suspend fun invoke(scope: CoroutineScope): SocketChannel =
    runInterruptible { serverChannel.accept().apply { configureBlocking(SshPortForwarder.useBlockingChannels) } }
}

/** Ends a client's connection as soon as either direction of its transfer stops. */
internal class SshPortForwarderBeginForwardingClosure2x7x1(
  private val clientChannel: SshPortForwarder.LifetimedChannel,
  private val clientLifetime: LifetimeDefinition,
  private val clientToServer: Job,
  private val serverToClient: Job,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    try {
      // Returns when the first of the two copy jobs completes; the other job is not cancelled
      // here.
      select {
        clientToServer.onJoin {}
        serverToClient.onJoin {}
      }
    }
    finally {
      // In finally, so the client lifetime also ends when this coroutine is cancelled during the
      // select.
      SshPortForwarder.LOG.info("Transfer stopped, closing client connection ${clientChannel.channel}")
      clientLifetime.terminate()
    }
  }
}
