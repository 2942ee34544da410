// Stand-in for the Docker plugin's builds whose sources are cloned from git into a volume.
package com.intellij.docker.agent.devcontainers.buildStrategy

import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.DockerAgentVolume

abstract class BuildDevcontainerWithSourcesFromGit(agent: DockerAgent, val gitData: GitData, val gitRepoSourcesProvider: GitRepoSourcesProvider,
                                                   containerWorkspacePath: String) : DevcontainerBuildStrategy(agent, containerWorkspacePath) {
  /** Clones the sources into a new volume of that name; null when nothing was cloned. */
  class GitRepoSourcesProvider(val provide: suspend (String) -> DockerAgentVolume?)
}
