// Stand-in for the Docker plugin's command-line facade: the docker CLI and other tools of the host.
package com.intellij.docker.agent.cli

interface DockerCliFacade {
  suspend fun fetchHostEnvs(): Map<String, String>
  suspend fun docker(): DockerCli
  fun general(exePath: String): Cli
}
