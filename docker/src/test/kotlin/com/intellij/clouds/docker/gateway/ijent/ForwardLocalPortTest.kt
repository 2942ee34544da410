/*
 * Checks that a refused remote connection ends only its own local connection while the listener
 * keeps running.
 */
package com.intellij.clouds.docker.gateway.ijent

import com.intellij.platform.ijent.IjentTunnelsApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.ConnectException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket

/** Forwarding a local port through the IJent tunnels. */
class ForwardLocalPortTest {
  @Test
  fun `a connection the remote port refuses ends alone and the port stays forwarded`() = runBlocking {
    // Tunnels whose every connection attempt throws, as a refusing remote port would.
    val tunnels = object : IjentTunnelsApi {
      override fun hostAddressBuilder(port: UShort) = IjentTunnelsApi.HostAddress.Builder(port)
      override suspend fun getConnectionToRemotePort(address: IjentTunnelsApi.HostAddress): IjentTunnelsApi.Connection =
        throw ConnectException("Connection refused")
    }
    val forwarding = Job()
    // Takes a free port by binding port 0 and closing the socket again.
    val port = ServerSocket(0).use { it.localPort }
    forwardLocalPort(CoroutineScope(forwarding), tunnels, port, tunnels.hostAddressBuilder(8080u).build())
    // The failed connection closes the local socket, so the first read returns -1 for end of
    // stream.
    Socket(InetAddress.getLoopbackAddress(), port).use { assertEquals(-1, it.getInputStream().read()) }
    delay(500)
    // The forwarding job must still be active after the failure has had time to spread.
    assertTrue(forwarding.isActive)
    forwarding.cancel()
  }
}
