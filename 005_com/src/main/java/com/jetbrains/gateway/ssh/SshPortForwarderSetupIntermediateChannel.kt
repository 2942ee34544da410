/*
 * Opens a blocking socket channel to the address and returns it only once connected. The outer
 * lifetime is checked before opening, and the channel lifetime is checked while the connection
 * finishes.
 */
package com.jetbrains.gateway.ssh

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.throwIfNotAlive

import java.net.InetSocketAddress
import java.nio.channels.SocketChannel

import kotlinx.coroutines.delay

internal suspend fun setupIntermediateChannel(lifetime: Lifetime,
                                              remoteAddress: InetSocketAddress,
                                              channelLifetime: LifetimeDefinition): SocketChannel {
  lifetime.throwIfNotAlive()
  SshPortForwarder.LOG.info("Preparing channel to $remoteAddress")
  val channel = SocketChannel.open()
  channel.configureBlocking(true)
  channel.connect(remoteAddress)
  // poll until the connection is established, giving up once the channel lifetime ends
  while (!channel.finishConnect()) {
    channelLifetime.throwIfNotAlive()
    delay(100)
  }

  // If the channel is not connected, this throws IllegalArgumentException rather than returning
  // it.
  require(channel.isConnected)

  SshPortForwarder.LOG.info("Intermediate channel to forwarded $remoteAddress connected, local address is ${channel.localAddress}")
  return channel
}
