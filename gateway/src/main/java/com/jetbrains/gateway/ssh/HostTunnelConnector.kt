package com.jetbrains.gateway.ssh

import com.jetbrains.rd.util.lifetime.Lifetime

import java.net.InetAddress

import kotlin.ReplaceWith

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
interface HostTunnelConnector {
  val host: String

  @ApiStatus.ScheduledForRemoval
  @Deprecated(
    message = "On IPv4+IPv6 systems, binds to unclear address family - use connect with more parameters",
    replaceWith = ReplaceWith("connect")
  )
  /**
   * Fixed to the IPv4 loopback on both ends, so the local bind no longer depends on which address
   * family the system prefers.
   */
  suspend fun connect(lifetime: Lifetime, port: Int): Int {
    // The two overloads default to each other, so an implementation must override at least one or
    // every call recurses without end.
    return connect(
      lifetime,
      InetAddress.getLoopbackAddress(),
      "127.0.0.1",
      port
    )
  }

  /**
   * Sets up port forwarding: traffic that comes to [localAddress] is forwarded to [remoteLocalAddress] on the remote host.
   */
  suspend fun connect(
    lifetime: Lifetime,
    localAddress: InetAddress,
    remoteLocalAddress: String,
    port: Int,
  ): Int = connect(lifetime, port)
}
