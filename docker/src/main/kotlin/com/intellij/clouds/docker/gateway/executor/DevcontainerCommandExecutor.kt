package com.intellij.clouds.docker.gateway.executor

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.remoteServer.configuration.RemoteServer
import com.jetbrains.gateway.ssh.HostTunnelConnector

/**
 * Runs commands in a dev container of the Docker server [connection]; the backend port is reached through
 * the port that the container publishes (or through the remote agent, see the tunnel connector).
 */
class DevcontainerCommandExecutor(val devcontainer: Devcontainer, val connection: RemoteServer<DockerCloudConfiguration>)
  : DockerCommandExecutor(devcontainer.agentContainer) {
  /**
   * The connector is given this executor, so its tunnels use this container and Docker server
   * connection.
   */
  override val tunnelConnector: HostTunnelConnector = DevcontainerCommandExecutorTunnelConnectorClosure(this)
}
