// Stand-in for the Docker plugin's connected Docker server (a node of its services view): the server's
// configuration with a connected agent of the stand-in engine, and the manager of its container runtimes.
package com.intellij.docker.runtimes

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.DockerAgent
import com.intellij.remoteServer.configuration.RemoteServer

class DockerServerRuntime(val server: RemoteServer<DockerCloudConfiguration>, val agent: DockerAgent) {
  val runtimesManager: DockerRuntimesManager = DockerRuntimesManager(this)
}
