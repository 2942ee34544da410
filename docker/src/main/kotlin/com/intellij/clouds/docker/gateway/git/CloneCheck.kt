package com.intellij.clouds.docker.gateway.git

import com.intellij.clouds.docker.gateway.ijent.cloneSources
import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.openapi.project.Project
import com.intellij.remoteServer.configuration.RemoteServer

/** Clones the repository into [projectPath] of the helper container; true when it was cloned. */
internal fun cloneCheck(
  projectPath: String,
  gitData: DevcontainerBuildStrategy.GitData,
  connection: RemoteServer<DockerCloudConfiguration>,
  project: Project?,
): suspend (DockerAgentContainer) -> Boolean = { container ->
  container.cloneSources(gitData, projectPath, connection, project)
}
