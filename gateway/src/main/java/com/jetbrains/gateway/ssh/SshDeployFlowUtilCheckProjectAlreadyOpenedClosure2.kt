/*
 * Suspend function object that ignores its progress scope and asks the commands executor to kill
 * the host IDE running the given remote project.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.rd.util.ProgressCoroutineScope
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus

internal class SshDeployFlowUtilCheckProjectAlreadyOpenedClosure2(private val remoteCommandsExecutor: SshCommandsExecutor,
                                                                   private val oldHostStatus: UnattendedHostStatus,
                                                                   private val remoteProjectPath: String)
  : suspend (ProgressCoroutineScope) -> Unit {
  override suspend fun invoke(scope: ProgressCoroutineScope) {
    // The IDE path comes from the old host status, so the stop targets the build that was already
    // running, not one deployed later.
    remoteCommandsExecutor.killHostIde(oldHostStatus.idePath, remoteProjectPath)
  }
}
