/*
 * Suspend function object that logs the remote environment for debugging, then returns the host
 * statuses of the projects that the remote reports as open.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.rd.util.ProgressCoroutineScope
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus

internal class SshDeployFlowUtilCheckRemoteOsAndGetOpenedProjectsClosure2(
  private val remoteCommandsExecutor: SshCommandsExecutor,
) : suspend (ProgressCoroutineScope) -> List<UnattendedHostStatus> {
  override suspend fun invoke(scope: ProgressCoroutineScope): List<UnattendedHostStatus> {

    // The environment lookup is only diagnostic: any failure is logged as a warning and swallowed,
    // so the opened-projects query still runs.
    try {
      //Debug environment
      val environment = remoteCommandsExecutor.getEnv()
      SshDeployFlowUtil.logger.info("Environment: $environment")
    }
    catch (t: Throwable) {
      SshDeployFlowUtil.logger.warn("Failed to get environment", t)
    }

    val openedProjects = remoteCommandsExecutor.getOpenedProjects()
    return openedProjects
  }
}
