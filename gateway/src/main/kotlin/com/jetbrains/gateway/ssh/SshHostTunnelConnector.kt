package com.jetbrains.gateway.ssh

import com.intellij.remote.RemoteCredentials
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.InetAddress

/**
 * Forwards a local port to a port on the SSH host, for as long as the lifetime lives.
 */
class SshHostTunnelConnector(val remoteCredentials: RemoteCredentials) : HostTunnelConnector {
  override val host: String
    get() = remoteCredentials.host

  override suspend fun connect(lifetime: Lifetime, localAddress: InetAddress, remoteLocalAddress: String, port: Int): Int =
    withContext(Dispatchers.IO) {
      // Moved to Dispatchers.IO so setting up the forward does not block the caller's thread; the
      // returned port is what forwardPort gives.
      remoteCredentials.forwardPort(lifetime, localAddress, port, 0, remoteLocalAddress)
    }
}
