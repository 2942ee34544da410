/*
 * Handles a changed git URL by loading the repository's branches into the branch combo. It first
 * marks the branches as loading on the EDT and stops if the URL is empty. It then fetches the
 * branch list and the head branch concurrently and picks a branch to select. Last, it marks the
 * branches ready and the field valid. Any failure escaping these steps is logged as an error.
 */
package com.intellij.clouds.docker.gateway.ui.stages.setup

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.docker.agent.util.safeCatching
import com.intellij.icons.AllIcons
import com.intellij.openapi.application.EDT
import com.intellij.util.text.nullize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class GitUrlChangeHandler(private val component: DevcontainerSetupGitContextComponent) {

  suspend fun handle(gitUrl: String) {
    safeCatching {
      withContext(Dispatchers.EDT) {
        markBranchesLoading(component)
      }

      // validate
      if (gitUrl.isEmpty()) {
        component.setGitUrlFieldErrorStatus(DockerGatewayBundle.message("DockerSetupGitRepositoryAndSSHPanel.validation.git.url.can.not.be.empty"))
        return@safeCatching
      }

      // update branches
      val branchesPromise = async {
        safeCatching { fetchBranches(gitUrl) }.onFailure {
          component.setGitUrlFieldErrorStatus(it.message.nullize(true) ?: "Unknown error")
        }.getOrNull()
      }

      val headBranchPromise = async {
        safeCatching { getHeadBranch(gitUrl) }.onFailure {
          logger.trace(it)
        }.getOrNull()
      }

      // A failed branch fetch has already shown its error and ends here. A failed head-branch
      // lookup is only traced and yields null, so selection falls back to master, main or the
      // first branch.
      val branches = branchesPromise.await() ?: return@safeCatching
      val headBranch = headBranchPromise.await()

      // fill the branches combo, preferring the head branch or a default one
      component.myBranchesComboModel.removeAll()
      component.myBranchesComboModel.add(branches)
      // The scan follows list order, not preference order. For example, [dev, main, feature] with
      // head "feature" selects "main". An empty list makes first() throw, which the outer
      // safeCatching logs.
      component.myBranchesComboModel.selectedItem = branches.firstOrNull {
        it == headBranch || it == "master" || it == "main"
      } ?: branches.first()

      component.myBranchesComboIsVisible.set(true)
      withContext(Dispatchers.EDT) {
        markBranchesReady(component)
      }

      component.gitUrlField.icon = AllIcons.General.InspectionsOK

      component.myIsValid = true
    }.onFailure {
      logger.error(it)
    }
  }
}
