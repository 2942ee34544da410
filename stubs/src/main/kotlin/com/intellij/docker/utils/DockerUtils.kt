// Stand-in for the Docker plugin's list of configured Docker servers: those registered by
// DockerUtils.addDockerServer (none at the start), and the default local one.
@file:JvmName("DockerServerUtils")
package com.intellij.docker.utils

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.remoteServer.configuration.RemoteServer
import java.util.concurrent.CopyOnWriteArrayList

object DockerUtils {
  private val servers = CopyOnWriteArrayList<RemoteServer<DockerCloudConfiguration>>()

  @JvmStatic
  fun getDockerServers(): List<RemoteServer<DockerCloudConfiguration>> = servers.toList()

  @JvmStatic
  fun addDockerServer(server: RemoteServer<DockerCloudConfiguration>) {
    servers.add(server)
  }

  @JvmStatic
  fun createDefaultDockerServer(name: String): RemoteServer<DockerCloudConfiguration> = RemoteServer(name, DockerCloudConfiguration())
}

fun getDockerServers(): List<RemoteServer<DockerCloudConfiguration>> = DockerUtils.getDockerServers()

fun createDefaultDockerServer(): RemoteServer<DockerCloudConfiguration> = DockerUtils.createDefaultDockerServer("Docker")

fun throwCancellationExceptionIfCanceled(progress: ProgressIndicator) {
  if (progress.isCanceled) throw ProcessCanceledException()
}
