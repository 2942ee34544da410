package com.intellij.clouds.docker.gateway.ijent

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.platform.ijent.IjentPosixApi
import com.intellij.platform.ijent.spi.deployIjent
import com.intellij.remoteServer.configuration.RemoteServer

/** Deploys the remote agent (IJent) into the container and gives its API; closing the API ends the agent. */
internal suspend fun DockerAgentContainer.createIjentApi(connection: RemoteServer<DockerCloudConfiguration>): IjentPosixApi =
  deployIjent(DockerIjentDeployingStrategy(this, connection))
