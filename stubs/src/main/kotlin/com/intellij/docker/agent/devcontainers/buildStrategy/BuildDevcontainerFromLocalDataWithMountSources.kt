// Stand-in for the Docker plugin's build from a local devcontainer.json with the local sources mounted.
package com.intellij.docker.agent.devcontainers.buildStrategy

import com.intellij.docker.agent.DockerAgent

class BuildDevcontainerFromLocalDataWithMountSources(agent: DockerAgent, val localBuildData: LocalBuildData, containerWorkspacePath: String)
  : DevcontainerBuildStrategy(agent, containerWorkspacePath)
