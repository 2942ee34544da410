/*
 * A callable object that tunnels from local loopback to the given address's textual IP and port
 * through HostTunnelConnector. It returns the connector's integer result.
 */
package com.jetbrains.gateway.ssh

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetAddress

internal class SshDeployFlowUtilCheckPortForwardingResClosure(private val hostTunnelConnector: HostTunnelConnector) : suspend (Lifetime, InetAddress, Int) -> Int {
  override suspend fun invoke(lt: Lifetime, address: InetAddress, port: Int): Int {
    val localLoopback = InetAddress.getLoopbackAddress()
    val remoteAddress = address.hostAddress
    return hostTunnelConnector.connect(lt, localLoopback, remoteAddress, port)
  }
}
