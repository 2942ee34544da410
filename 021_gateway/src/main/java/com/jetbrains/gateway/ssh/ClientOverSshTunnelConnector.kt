/*
 * Connects a thin client to a remote IDE backend that is reachable only through an SSH host
 * tunnel. connect first runs updateHostPort, which forwards the backend port named in the join
 * link to a local loopback port. It then rebuilds the link to point at that local port. Finally,
 * it launches the client through LinkedClientManager with the rebuilt link. Each forward gets its
 * lifetime from a SequentialLifetimes bound to the outer lifetime, so a new forward ends the
 * previous one.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.progress.coroutineToIndicator
import com.intellij.openapi.rd.util.subscribeOnCancel
import com.intellij.openapi.wm.ex.ProgressIndicatorEx
import com.intellij.platform.util.progress.indeterminateStep
import com.intellij.remoteDev.downloader.FrontendInstallation
import com.intellij.util.fragmentParameters
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.plugins.getRemoteTypeByStackTrace
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import com.jetbrains.gateway.thinClientLink.LinkedClientManager
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import java.net.Inet4Address
import java.net.InetAddress
import java.net.URI
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
class ClientOverSshTunnelConnector(
  private val lifetime: Lifetime,
  private val connector: HostTunnelConnector,
  private val remoteTypeByTrace: String?
) {

  /**
   * Each next() ends the lifetime it handed out before, so only the most recent port forward stays
   * alive, and all of them end with the outer lifetime.
   */
  private val portLifetimes = SequentialLifetimes(lifetime)

  /**
   * Fills remoteTypeByTrace from the current call stack via getRemoteTypeByStackTrace.
   */
  constructor(lifetime: Lifetime,
              connector: HostTunnelConnector,
  ) : this(lifetime, connector, getRemoteTypeByStackTrace())

  @Deprecated("Use connect(URI, ExtractedJetBrainsClientData)", ReplaceWith("connect(tcpJoinLink, )"))
  suspend fun connect(tcpJoinLink: URI): ThinClientHandle? {
    return connect(tcpJoinLink, null)
  }

  /**
   * Forward the tunnel ports and launch the client.
   * @param tcpJoinLink the join link from the remote server that needs to be forwarded.
   * @param frontendInstallation the frontend installation that should be used as a client for the connection.
   */
  suspend fun connect(tcpJoinLink: URI, frontendInstallation: FrontendInstallation?): ThinClientHandle? {
    val resultLocalLink = indeterminateStep(GatewayBundle.message("ssh.deploy.portForwarding")) {
      updateHostPort(tcpJoinLink)
    }
    // The connector's own type wins; the original link's "type" fragment is only a fallback,
    // because the rebuilt local link no longer carries it.
    val type = connector.getType() ?: tcpJoinLink.fragmentParameters["type"]

    // the fragment carries the join token, so only the address is logged
    LOG.info("Port forwarding done, local join link=tcp://${resultLocalLink.host}:${resultLocalLink.port}")

    return indeterminateStep(GatewayBundle.message("ssh.deploy.launchingThinClient")) {
      coroutineToIndicator {
        // Launch cancellation is reported to usage statistics only when the current indicator is a
        // ProgressIndicatorEx; otherwise the launch proceeds without that hook.
        ProgressManager.getInstance().progressIndicator?.let { progressIndicator ->
          (progressIndicator as? ProgressIndicatorEx)?.let { progressIndicatorEx ->
            progressIndicatorEx.subscribeOnCancel {
              GatewayUsagesCollector.onLaunchClientCanceled()
            }
          }
        }
        LinkedClientManager.getInstance().startNewClient(
          lifetime,
          resultLocalLink,
          connector.host,
          type,
          {} /* do nothing */,
          frontendInstallation,
          remoteTypeByTrace,
          newClient = true,
        )
      }
    }
  }

  /**
   * For internal use. Just forwards the port.
   */
  suspend fun updateHostPort(newHostLink: URI): URI {
    return forwardPort(portLifetimes.next(), connector, newHostLink)
  }

  private suspend fun forwardPort(lifetime: Lifetime, connector: HostTunnelConnector, tcpJoinLink: URI): URI {
    // jt, fp, cb and jb are required, and a missing one throws IllegalStateException before any
    // tunnel is opened; p and newUi are optional.
    val jt = tcpJoinLink.fragmentParameters["jt"] ?: error("there is no join token in url")
    val fp = tcpJoinLink.fragmentParameters["fp"] ?: error("there is no fingerprint in url")
    val cb = tcpJoinLink.fragmentParameters["cb"] ?: error("there is no client build in url")
    val pc = tcpJoinLink.fragmentParameters["p"]
    val jb = tcpJoinLink.fragmentParameters["jb"] ?: error("there is no jre build in url")
    val newUi = tcpJoinLink.fragmentParameters["newUi"]

    val port = tcpJoinLink.port

    val hostAddress = tcpJoinLink.host
    val parsedHostAddress = InetAddress.getByName(hostAddress)

    val remoteLocalAddressToUse = when (parsedHostAddress) {
      is Inet4Address -> InetAddress.getByName("127.0.0.1")
      else -> InetAddress.getByName("::1")
    }

    // URI.getPort returns -1 when the link has no explicit port.
    if (port == -1) error("port should be specified in remote host link")

    val localHost = InetAddress.getLoopbackAddress()

    // The connector returns the local port it actually bound, which may differ from the remote
    // port.
    val resultLocalPort = connector.connect(lifetime, localHost, remoteLocalAddressToUse.hostAddress, port)

    // Only the known parameters are copied, in a fixed order such as "jt=A&p=B&fp=C&cb=D&jb=E"; p
    // and newUi appear only when present.
    return URI(
      "tcp",
      null,
      localHost.hostAddress,
      resultLocalPort,
      null,
      null,
      "jt=${jt}${if (pc != null) "&p=${pc}" else ""}${if (newUi != null) "&newUi=$newUi" else ""}&fp=${fp}&cb=${cb}&jb=${jb}"
    )
  }

  companion object {
    private val LOG = Logger.getInstance(ClientOverSshTunnelConnector::class.java)
  }
}
