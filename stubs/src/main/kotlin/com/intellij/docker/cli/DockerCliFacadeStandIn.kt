// Stand-in for the Docker plugin's command-line facade of the local engine: tools of this machine, and a
// docker CLI whose `exec [-i] [-u <user>] <container> <command>...` runs the command in the stand-in
// container (the stand-in engine has no docker CLI of its own).
package com.intellij.docker.cli

import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.cli.Cli
import com.intellij.docker.agent.cli.DockerCli
import com.intellij.docker.agent.cli.DockerCliFacade
import com.intellij.execution.configurations.GeneralCommandLine

class DockerCliFacadeStandIn : DockerCliFacade {
  override suspend fun fetchHostEnvs(): Map<String, String> = System.getenv()

  override suspend fun docker(): DockerCli = StandInDockerCli()

  override fun general(exePath: String): Cli = CliExecutor(exePath)

  private class StandInDockerCli : CliExecutor("docker"), DockerCli {
    override fun createProcess(commandLine: GeneralCommandLine): Process {
      val args = commandLine.preparedCommandLine.drop(1)
      require(args.firstOrNull() == "exec") { "The stand-in docker CLI runs only exec: $args" }
      var i = 1
      var asRoot = false
      while (i < args.size && args[i].startsWith("-")) {
        when (args[i]) {
          "-u", "--user" -> { asRoot = args[i + 1] == "0" || args[i + 1] == "root"; i += 2 }
          else -> i++
        }
      }
      val container = DockerAgent.findContainer(args[i]) ?: error("No such container: ${args[i]}")
      return container.startProcess(args.drop(i + 1), asRoot = asRoot)
    }
  }
}
