package com.intellij.clouds.docker.gateway

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.remoteServer.configuration.RemoteServer

/** The Docker server that the dev container is built on. */
val DockerDevcontainerDeployContext.dockerServer: RemoteServer<DockerCloudConfiguration>
  get() = config ?: error("Docker server is not set")
