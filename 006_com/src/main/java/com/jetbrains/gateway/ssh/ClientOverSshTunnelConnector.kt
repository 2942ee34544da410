/*
 * Forwards a remote thin-client TCP join link through a host tunnel and starts a local client on
 * the forwarded port. connect first runs updateHostPort and then launches the client, each step
 * under its own background progress. Every forwarding runs under the next lifetime from
 * portLifetimes, which is nested under the constructor lifetime, so ending that lifetime also ends
 * the current forwarding.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.util.subscribeOnCancel
import com.intellij.openapi.rd.util.withBackgroundProgressContext
import com.intellij.openapi.wm.ex.ProgressIndicatorEx
import com.intellij.util.getFragmentParameters
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.thinClientLink.LinkedClientManager
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import org.jetbrains.annotations.ApiStatus
import java.net.Inet4Address
import java.net.InetAddress
import java.net.URI

@ApiStatus.Experimental
class ClientOverSshTunnelConnector(internal val lifetime: Lifetime, internal val connector: HostTunnelConnector) {

  companion object {
    private val LOG = logger<ClientOverSshTunnelConnector>()
  }

  private val portLifetimes = SequentialLifetimes(lifetime)

  suspend fun connect(tcpJoinLink: URI): ThinClientHandle {
    val resultLocalLink = withBackgroundProgressContext(GatewayBundle.message("ssh.deploy.portForwarding")) {
      updateHostPort(tcpJoinLink)
    }
    // the link's fragment holds the join token, so only the address is logged
    LOG.info("Port forwarding done, local join link host=${resultLocalLink.host}, port=${resultLocalLink.port}")

    return withBackgroundProgressContext(GatewayBundle.message("ssh.deploy.launchingThinClient")) {
      val ex = indicator as? ProgressIndicatorEx
      // A cancel handler is attached only when the progress indicator is a ProgressIndicatorEx;
      // otherwise nothing is subscribed.
      ex?.subscribeOnCancel(ClientOverSshTunnelConnectorConnectClosure2x1)

      // The client is started under the constructor lifetime rather than the per-forwarding one.
      LinkedClientManager.getInstance().startNewClient(lifetime, resultLocalLink, connector.getHost())
    }
  }

  /**
   * Reconnects tunnel.
   * Previous tunnels are closed on next updateHostPort call (and only one active tunnel is used)
   */
  suspend fun updateHostPort(newHostLink: URI): URI {
    val resultLink = forwardPort(portLifetimes.next(), connector, newHostLink)
    return resultLink
  }

  private suspend fun forwardPort(lifetime: Lifetime, connector: HostTunnelConnector, tcpJoinLink: URI): URI {
    // jt, fp, cb and jb are required, and a missing one throws IllegalStateException; p and newUi
    // are optional and are copied into the new link only when present.
    val joinToken = tcpJoinLink.getFragmentParameters()["jt"] ?: error("there is no join token in url")
    val fingerprint = tcpJoinLink.getFragmentParameters()["fp"] ?: error("there is no fingerprint in url")
    val clientBuild = tcpJoinLink.getFragmentParameters()["cb"] ?: error("there is no client build in url")
    val productCode = tcpJoinLink.getFragmentParameters()["p"]
    val jreBuild = tcpJoinLink.getFragmentParameters()["jb"] ?: error("there is no jre build in url")
    val newUi = tcpJoinLink.getFragmentParameters()["newUi"]

    val port = tcpJoinLink.getPort()
    val hostLocalAddress = tcpJoinLink.getHost()
    val hostLocalAddressAddressParsed = InetAddress.getByName(hostLocalAddress)
    val remoteLocalAddressToUse = (if (hostLocalAddressAddressParsed is Inet4Address) InetAddress.getByName("127.0.0.1") else InetAddress.getByName("::1"))
    // A URI without an explicit port reports -1, which fails here before any tunnel is opened.
    check(port != -1) { "port should be specified in remote host link" }
    val localHost = InetAddress.getLoopbackAddress()
    val resultLocalPort = connector.connect(lifetime, localHost, remoteLocalAddressToUse.hostAddress, port)

    return URI("tcp",
               null,
               localHost.hostAddress,
               resultLocalPort,
               null,
               null,
               "jt=$joinToken" + (if (productCode != null) "&p=$productCode" else "") + (if (newUi != null) "&newUi=$newUi" else "") + "&fp=$fingerprint&cb=$clientBuild&jb=$jreBuild")
  }
}
