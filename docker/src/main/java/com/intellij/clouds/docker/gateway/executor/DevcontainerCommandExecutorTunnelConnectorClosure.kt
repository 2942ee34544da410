/*
 * Turns a port inside a dev container into a port reachable from this machine, by either IJent
 * forwarding or the container's mapped host port. connect checks a registry flag first, then looks
 * up the mapped port and falls back to IJent when none is found. When the connection has an SSH
 * config, the mapped port is also tunneled over SSH. forwardPortsViaIJent launches forwarding
 * inside the given lifetime and returns only after a completion signal from the launched job.
 */
package com.intellij.clouds.docker.gateway.executor

import com.intellij.clouds.docker.gateway.ijent.DockerIjentDeployingStrategy
import com.intellij.clouds.docker.gateway.ijent.forwardLocalPort
import com.intellij.clouds.docker.gateway.utils.getSshConfig
import com.intellij.docker.agent.devcontainers.waitForHostPort
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.util.net.NetUtils
import com.jetbrains.gateway.ssh.HostTunnelConnector
import com.jetbrains.gateway.ssh.SshHostTunnelConnector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Job
import java.net.InetAddress

/**
 * Connects to a remote port on localhost at the remote host.
 * If a local port was successfully connected,
 * local port number (possibly, other than the remote port) is returned.
 */
class DevcontainerCommandExecutorTunnelConnectorClosure(private val executor: DevcontainerCommandExecutor) : HostTunnelConnector {
  override val host: String = NetUtils.getLocalHostString()

  override suspend fun connect(
    lifetime: Lifetime,
    localAddress: InetAddress,
    remoteLocalAddress: String,
    port: Int
  ): Int {
    if (Registry.`is`("devcontainers.use.ijent.for.port.forwarding")) {
      return forwardPortsViaIJent(lifetime, port, remoteLocalAddress)
    }
    // A null result here means no exposed port was found, which is logged as an error before
    // switching to IJent.
    val mappedPort = waitForHostPort(executor.devcontainer)
    if (mappedPort == null) {
      Logger.getInstance(DevcontainerCommandExecutorTunnelConnectorClosure::class.java)
        .error("Cannot find exposed dev container port. Force fallback to IJent ports forwarding")
      return forwardPortsViaIJent(lifetime, port, remoteLocalAddress)
    }
    // Without an SSH config, the mapped port itself is returned as the local port; with one, the
    // tunnel's own local port is returned instead.
    val remoteCredentials = getSshConfig(executor.connection)?.copyToCredentials() ?: return mappedPort
    val connector = SshHostTunnelConnector(remoteCredentials)
    return connector.connect(lifetime, localAddress, remoteLocalAddress, mappedPort)
  }

  @Suppress("UnstableApiUsage")
  suspend fun forwardPortsViaIJent(lifetime: Lifetime, remotePort: Int, remoteLocalAddress: String): Int {
    // The returned port is chosen here and does not depend on remotePort, so remote 8080 may
    // become local 54321.
    val localPort = NetUtils.findAvailableSocketPort()
    val agentContainer = executor.devcontainer.agentContainer
    val ijentApi = with(DockerIjentDeployingStrategy) { agentContainer.getOrCreateIjentApi(executor.connection) }
    val contractCompleted = Job()
    val portForwardingJob = lifetime.launch {
      forwardLocalPort(
        scope = this,
        tunnels = ijentApi.tunnels,
        localPort = localPort,
        remoteAddress = ijentApi.tunnels.hostAddressBuilder(remotePort.toUShort()).hostname(remoteLocalAddress).build()
      )
      // Runs only after forwardLocalPort returns, and that releases the join below.
      contractCompleted.complete()
    }
    // Registers a termination action that receives the forwarding job, tying it to the lifetime's
    // end.
    lifetime.onTermination(DevcontainerCommandExecutorTunnelConnectorForwardPortsViaIJentClosure1x2(portForwardingJob))
    // Return the local port only after the forwarding has been set up
    contractCompleted.join()
    return localPort
  }

}
