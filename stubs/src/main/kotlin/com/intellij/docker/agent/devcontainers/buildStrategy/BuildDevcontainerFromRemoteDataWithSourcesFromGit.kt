// Stand-in for the Docker plugin's build whose devcontainer.json is found in the cloned sources.
package com.intellij.docker.agent.devcontainers.buildStrategy

import com.intellij.docker.agent.DockerAgent

class BuildDevcontainerFromRemoteDataWithSourcesFromGit(
  agent: DockerAgent,
  gitRepoSourcesProvider: GitRepoSourcesProvider,
  val modelFileSelector: ModelFileSelector,
  gitData: GitData,
  val fallbackModelFileProvider: TemplateProvider,
  val helperImageName: String,
  containerWorkspacePath: String,
) : BuildDevcontainerWithSourcesFromGit(agent, gitData, gitRepoSourcesProvider, containerWorkspacePath) {
  /** A devcontainer.json found in the sources, by its path in the repository. */
  data class ModelFile(val remotePath: String)

  interface ModelFileSelector {
    suspend fun select(results: List<ModelFile>): ModelFile
  }
}
