package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.rd.util.ProgressCoroutineScope
import com.jetbrains.gateway.ssh.DeployFlowUtil
import com.jetbrains.gateway.ssh.SshMultistagePanelContext

/**
 * Runs when the user leaves the host step; returning false keeps them there because no host
 * accessor could be set up.
 */
internal class ChooseHostPanelOnGoingToLeaveClosure4(
  private val context: SshMultistagePanelContext
) : suspend (ProgressCoroutineScope) -> Boolean {
  override suspend fun invoke(scope: ProgressCoroutineScope): Boolean {
    // true when the host check and worker deployment produced a host accessor
    val commandsExecutor = DeployFlowUtil.checkHostAndDeployWorker(scope.indicator, context)
    return commandsExecutor != null
  }
}
