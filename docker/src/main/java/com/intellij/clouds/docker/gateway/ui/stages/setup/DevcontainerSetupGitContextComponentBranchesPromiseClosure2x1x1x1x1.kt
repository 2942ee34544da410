package com.intellij.clouds.docker.gateway.ui.stages.setup

import kotlinx.coroutines.CoroutineScope

// Loads the branch names of the remote repository
internal class DevcontainerSetupGitContextComponentBranchesPromiseClosure2x1x1x1x1(
  private val gitUrl: String,
) : suspend (CoroutineScope) -> List<String> {
  /**
   * Suspends until the remote branch list is returned for the URL captured at construction.
   */
  override suspend fun invoke(scope: CoroutineScope): List<String> {
    return getRemoteGitBranches(gitUrl)
  }
}
