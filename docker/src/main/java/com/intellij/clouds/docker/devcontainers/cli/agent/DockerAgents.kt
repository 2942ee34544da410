/*
 * Creates a Docker agent and connects it to the local Docker daemon through its Unix socket. The
 * agent is given a CLI facade bound to the same coroutine scope.
 */
package com.intellij.clouds.docker.devcontainers.cli.agent

import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.DockerAgentConfig
import com.intellij.docker.agent.auth.DockerAuthProvider
import kotlinx.coroutines.CoroutineScope

suspend fun initializeDockerAgent(coroutineScope: CoroutineScope): DockerAgent {
  val dockerAgent = DockerAgent.createInstance(coroutineScope)
  val dockerAgentConfig = DockerAgentConfig.Impl("unix:///var/run/docker.sock", null)
  val cliFacade = DockerCliFacadeImpl(coroutineScope)
  // The agent supplies each Docker config path, and an auth provider is built for it that reuses
  // the same facade.
  dockerAgent.connect(dockerAgentConfig, cliFacade) { dockerConfigPath ->
    DockerAuthProvider.Default(cliFacade, dockerConfigPath)
  }
  return dockerAgent
}
