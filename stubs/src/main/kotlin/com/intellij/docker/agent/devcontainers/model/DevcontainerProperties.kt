// Stand-in for the Docker plugin's devcontainer.json properties: a lifecycle script (initializeCommand,
// postCreateCommand, ...) is a list of commands, each run through a shell or as an argument list.
package com.intellij.docker.agent.devcontainers.model

class DevcontainerProperties {
  class LifecycleScript(val commands: List<Command>) {
    data class Command(val command: List<String>, val useShell: Boolean)
  }
}
