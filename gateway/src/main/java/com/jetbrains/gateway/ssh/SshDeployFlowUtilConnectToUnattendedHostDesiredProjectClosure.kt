/*
 * Wraps the choice of a remote project as a suspendable function object: it shows a modal dialog
 * listing the given projects and returns the one picked.
 */
package com.jetbrains.gateway.ssh

import com.intellij.remoteDev.hostStatus.UnattendedHostPerProjectStatus
import com.jetbrains.gateway.ssh.dialogs.ChooseProjectDialogWrapper
import kotlinx.coroutines.CoroutineScope

internal class SshDeployFlowUtilConnectToUnattendedHostDesiredProjectClosure(private val suitableProjects: List<UnattendedHostPerProjectStatus>)
  : suspend (CoroutineScope) -> UnattendedHostPerProjectStatus? {

  override suspend fun invoke(scope: CoroutineScope): UnattendedHostPerProjectStatus? {
    val w = ChooseProjectDialogWrapper(suitableProjects)
    val dialogResult = w.showAndGet()
    return if (dialogResult) {
      w.chosenProject()
    }
    else {
      // Closing or cancelling the dialog yields null, so callers must handle the case where no
      // project was chosen.
      null
    }
  }
}
