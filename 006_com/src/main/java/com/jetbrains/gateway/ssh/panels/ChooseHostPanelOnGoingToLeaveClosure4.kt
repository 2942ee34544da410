package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.rd.util.ProgressCoroutineScope
import com.jetbrains.gateway.ssh.DeployFlowUtil
import com.jetbrains.gateway.ssh.HostDeployContext
import com.jetbrains.gateway.ssh.SshMultistagePanelContext

// Runs the host check and worker deployment; true when a host accessor was obtained.
internal class ChooseHostPanelOnGoingToLeaveClosure4(private val context: SshMultistagePanelContext) : suspend ProgressCoroutineScope.() -> Boolean {

  override suspend fun invoke(scope: ProgressCoroutineScope) : Boolean {

    // The cast throws ClassCastException when the context is not a HostDeployContext, so callers
    // must pass one that implements both types.
    val executor = DeployFlowUtil.checkHostAndDeployWorker(scope.indicator, context as HostDeployContext)

    // A null executor means the check or deployment gave no accessor, and the caller should stay
    // on this panel.
    return executor != null
  }
}
