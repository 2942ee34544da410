/*
 * Wraps a Docker server connection as a suspending no-argument function that builds a fresh Docker
 * agent from the connection's configuration on every call.
 */
package com.intellij.clouds.docker.gateway.ui.stages.build

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.createAgent
import com.intellij.remoteServer.configuration.RemoteServer

internal class DevcontainerBuildingStagePanelOnEnterAgentClosure1x1(private val connection: RemoteServer<DockerCloudConfiguration>) : suspend () -> DockerAgent {
  override suspend fun invoke(): DockerAgent = connection.configuration.createAgent()
}
