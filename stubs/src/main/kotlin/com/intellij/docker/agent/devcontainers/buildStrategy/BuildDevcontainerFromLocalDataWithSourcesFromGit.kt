// Stand-in for the Docker plugin's build from a local devcontainer.json with sources cloned from git.
package com.intellij.docker.agent.devcontainers.buildStrategy

import com.intellij.docker.agent.DockerAgent

class BuildDevcontainerFromLocalDataWithSourcesFromGit(agent: DockerAgent, gitData: GitData, gitRepoSourcesProvider: GitRepoSourcesProvider,
                                                       val localBuildData: LocalBuildData, containerWorkspacePath: String)
  : BuildDevcontainerWithSourcesFromGit(agent, gitData, gitRepoSourcesProvider, containerWorkspacePath)
