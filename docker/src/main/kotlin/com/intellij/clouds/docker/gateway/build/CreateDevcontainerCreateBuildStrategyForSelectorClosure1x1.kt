package com.intellij.clouds.docker.gateway.build

import com.intellij.docker.agent.devcontainers.buildStrategy.BuildDevcontainerFromRemoteDataWithSourcesFromGit
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import kotlinx.coroutines.CoroutineScope

/** Lets the user choose among the devcontainer.json files found in the cloned sources. */
internal class CreateDevcontainerCreateBuildStrategyForSelectorClosure1x1(
  private val results: List<BuildDevcontainerFromRemoteDataWithSourcesFromGit.ModelFile>,
  private val project: Project?,
) : suspend (CoroutineScope) -> BuildDevcontainerFromRemoteDataWithSourcesFromGit.ModelFile {
  /**
   * Without a project, the devcontainer.json chooser is shown against the default project. The
   * coroutine scope argument is not passed on.
   */
  override suspend fun invoke(scope: CoroutineScope): BuildDevcontainerFromRemoteDataWithSourcesFromGit.ModelFile =
    selectDevcontainerFile(results, project ?: ProjectManager.getInstance().defaultProject)
}
