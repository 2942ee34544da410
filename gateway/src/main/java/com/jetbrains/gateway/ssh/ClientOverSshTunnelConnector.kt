/*
 * Connects a local thin client to a remote host's join link by forwarding the link's port through
 * an SSH tunnel. connect first calls updateHostPort, which parses the link's fragment, forwards
 * the remote loopback port through the connector and rebuilds the link on the local loopback
 * address. It then launches the client on that local link with LinkedClientManager. Every forward
 * is bound to a lifetime from portLifetimes, so calling updateHostPort again ends the previous
 * forward.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.progress.coroutineToIndicator
import com.intellij.openapi.rd.util.subscribeOnCancel
import com.intellij.openapi.wm.ex.ProgressIndicatorEx
import com.intellij.platform.util.progress.indeterminateStep
import com.intellij.remoteDev.downloader.FrontendInstallation
import com.intellij.util.getFragmentParameters
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import com.jetbrains.gateway.thinClientLink.LinkedClientManager
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import java.net.Inet4Address
import java.net.InetAddress
import java.net.URI
import org.jetbrains.annotations.ApiStatus

/**
 * Forwards the host's join link through an SSH tunnel and launches the thin client on the local end.
 */
@ApiStatus.Experimental
class ClientOverSshTunnelConnector(
  private val lifetime: Lifetime,
  private val connector: HostTunnelConnector
) {
  /**
   * next() ends the lifetime it handed out before, so only the most recent forward stays open; all
   * of them end with the outer lifetime.
   */
  private val portLifetimes = SequentialLifetimes(lifetime)

  @Deprecated(message = "Use connect(URI, ExtractedJetBrainsClientData)", replaceWith = ReplaceWith("connect(tcpJoinLink, )"))
  suspend fun connect(tcpJoinLink: URI): ThinClientHandle {
    return connect(tcpJoinLink, null)
  }

  suspend fun connect(tcpJoinLink: URI, frontendInstallation: FrontendInstallation?): ThinClientHandle {
    // Forwarding has to finish first, because the client is started on the local link it returns.
    val localTcpJoinLink = indeterminateStep(GatewayBundle.message("ssh.deploy.portForwarding")) {
      updateHostPort(tcpJoinLink)
    }
    LOG.info("Port forwarding done, local join link=${localTcpJoinLink}")

    return indeterminateStep(GatewayBundle.message("ssh.deploy.launchingThinClient")) {
      coroutineToIndicator {
        val progressIndicator = ProgressManager.getInstance().progressIndicator
        (progressIndicator as? ProgressIndicatorEx)?.subscribeOnCancel {
          GatewayUsagesCollector.onLaunchClientCanceled()
        }
        val connectionFuture = LinkedClientManager.getInstance().startNewClient(
          lifetime,
          localTcpJoinLink,
          connector.host,
          {
          },
          frontendInstallation
        )
        connectionFuture
      }
    }
  }

  suspend fun updateHostPort(newHostLink: URI): URI = forwardPort(portLifetimes.next(), connector, newHostLink)

  private suspend fun forwardPort(lifetime: Lifetime, connector: HostTunnelConnector, tcpJoinLink: URI): URI {
    // A missing jt, fp, cb or jb throws IllegalStateException, while p and newUi are optional.
    val jt = tcpJoinLink.getFragmentParameters()["jt"] ?: error("there is no join token in url")
    val fp = tcpJoinLink.getFragmentParameters()["fp"] ?: error("there is no fingerprint in url")
    val cb = tcpJoinLink.getFragmentParameters()["cb"] ?: error("there is no client build in url")
    val p = tcpJoinLink.getFragmentParameters()["p"]
    val jb = tcpJoinLink.getFragmentParameters()["jb"] ?: error("there is no jre build in url")
    val newUi = tcpJoinLink.getFragmentParameters()["newUi"]

    var remoteLocalPort = tcpJoinLink.port
    val hostAddress = tcpJoinLink.host
    val parsedIp: InetAddress = InetAddress.getByName(hostAddress)

    val remoteLocalAddressToUse: InetAddress = if (parsedIp is Inet4Address) {
      InetAddress.getByName("127.0.0.1")
    }
    else {
      InetAddress.getByName("::1")
    }

    // URI.port is -1 when the link has no port.
    if (remoteLocalPort == -1) error("port should be specified in remote host link")
    val localHost = InetAddress.getLoopbackAddress()
    // The connector returns the local port that now leads to the remote loopback port.
    val localPort = connector.connect(lifetime, localHost,
                                      remoteLocalAddressToUse.hostAddress, remoteLocalPort,)

    return URI("tcp",
               null,
               localHost.hostAddress,
               localPort,
               null,
               null,
               "jt=" + jt + (p?.let { "&p=$p" } ?: "") + (newUi?.let { "&newUi=$newUi" } ?: "") + "&fp=" + fp + "&cb=" + cb + "&jb=" + jb)
  }

  companion object {
    private val LOG: Logger = logger<ClientOverSshTunnelConnector>()
  }
}
