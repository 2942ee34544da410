// Stand-in for the Docker plugin's agent creation for a server configuration: an agent of the stand-in
// engine, connected with a command-line facade of this machine. Paths of this machine are the engine's.
@file:JvmName("DockerAgents")
package com.intellij.docker

import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.DockerAgentConfig
import com.intellij.docker.agent.DockerAgentPathMapper
import com.intellij.docker.agent.auth.DockerAuthProvider
import com.intellij.docker.cli.DockerCliFacadeStandIn
import com.intellij.openapi.project.Project

suspend fun DockerCloudConfiguration.createAgent(): DockerAgent {
  val agent = DockerAgent.createInstance(DockerMainCoroutineScopeHolder.getInstance())
  val cliFacade = DockerCliFacadeStandIn()
  agent.connect(DockerAgentConfig.Impl(apiUrl, null), cliFacade) { DockerAuthProvider.Default(cliFacade, it) }
  return agent
}

@JvmName("createAgentOf")
suspend fun createAgent(configuration: DockerCloudConfiguration): DockerAgent = configuration.createAgent()

fun createPathMapper(configuration: DockerCloudConfiguration, project: Project?): DockerAgentPathMapper = object : DockerAgentPathMapper {
  override fun mapPath(path: String): String = path
}
