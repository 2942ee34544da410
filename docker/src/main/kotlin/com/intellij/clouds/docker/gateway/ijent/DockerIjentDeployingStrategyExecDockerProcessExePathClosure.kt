package com.intellij.clouds.docker.gateway.ijent

import com.intellij.docker.agent.cli.Cli
import com.intellij.docker.agent.cli.DockerCliFacade

// A tool of the Docker host, by its path, for looking up the docker binary there
internal class DockerIjentDeployingStrategyExecDockerProcessExePathClosure(private val cliFacade: DockerCliFacade) : (String) -> Cli {
  /**
   * Each call asks the facade for a Cli bound to the given executable path.
   */
  override fun invoke(exePath: String): Cli = cliFacade.general(exePath)
}
