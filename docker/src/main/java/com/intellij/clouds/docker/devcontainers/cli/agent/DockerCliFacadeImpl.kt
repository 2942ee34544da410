/*
 * Gives the agent command-line access. Each docker or general call builds a new CLI wrapper that
 * shares the facade's coroutine scope.
 */
package com.intellij.clouds.docker.devcontainers.cli.agent

import com.intellij.docker.agent.cli.Cli
import com.intellij.docker.agent.cli.DockerCli
import com.intellij.docker.agent.cli.DockerCliFacade
import kotlinx.coroutines.CoroutineScope

class DockerCliFacadeImpl(private val coroutineScope: CoroutineScope) : DockerCliFacade {
  override suspend fun fetchHostEnvs(): Map<String, String> {
    // Returns this JVM process's own environment, as an unmodifiable map.
    return System.getenv()
  }

  override suspend fun docker(): DockerCli {
    return DockerCliImpl(defaultDockerBinaryPath, coroutineScope)
  }

  override fun general(exePath: String): Cli {
    return CliImpl(exePath, coroutineScope)
  }
}
