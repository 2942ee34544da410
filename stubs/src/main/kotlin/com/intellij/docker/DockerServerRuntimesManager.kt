// Stand-in for the Docker plugin's Docker server connections of a project: a connection is an agent of the
// stand-in engine, made once per server.
package com.intellij.docker

import com.intellij.docker.runtimes.DockerServerRuntime
import com.intellij.openapi.project.Project
import com.intellij.remoteServer.configuration.RemoteServer
import kotlinx.coroutines.future.future
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

class DockerServerRuntimesManager private constructor(val project: Project) {
  private val connections = ConcurrentHashMap<RemoteServer<DockerCloudConfiguration>, CompletableFuture<DockerServerRuntime>>()

  fun getOrCreateConnection(server: RemoteServer<DockerCloudConfiguration>): CompletableFuture<DockerServerRuntime> =
    connections.computeIfAbsent(server) {
      DockerMainCoroutineScopeHolder.getInstance().future { DockerServerRuntime(server, server.configuration.createAgent()) }
    }

  companion object {
    private val managers = ConcurrentHashMap<Project, DockerServerRuntimesManager>()

    @JvmStatic
    fun getInstance(project: Project): DockerServerRuntimesManager = managers.computeIfAbsent(project) { DockerServerRuntimesManager(it) }
  }
}
