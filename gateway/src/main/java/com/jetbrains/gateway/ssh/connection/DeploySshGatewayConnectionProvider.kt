/*
 * Handles SSH connection requests that carry a deploy parameter. isApplicable accepts only
 * parameters whose type is "ssh" and that pass checkDeployParam. connectBase builds a panel
 * context from the parameters, runs the full deploy cycle and returns a handle named after the
 * project path and host. When a remote command fails, it fetches the remote logs directory under
 * background progress, shows a failure dialog and returns null. If the executor is missing or the
 * logs lookup fails, it rethrows the original exception instead.
 */
package com.jetbrains.gateway.ssh.connection

import com.intellij.openapi.rd.util.withBackgroundProgressContext
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.ConnectionRequestor
import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.jetbrains.gateway.ssh.RemoteCommandException
import com.jetbrains.gateway.ssh.SshDeployFlowUtil
import com.jetbrains.gateway.ssh.SshMultistagePanelContext
import com.jetbrains.gateway.ssh.SshRecentConnectionsManager
import com.jetbrains.gateway.ssh.dialogs.RemoteCommandFailedDialog
import com.jetbrains.rd.util.lifetime.Lifetime

class DeploySshGatewayConnectionProvider : SshGatewayConnectionProviderBase() {
  override fun isApplicable(parameters: Map<String, String>): Boolean {
    LOG.info("Trying to apply, parameters[type] == " + parameters["type"])
    return parameters["type"] == "ssh" && checkDeployParam(parameters)
  }

  suspend override fun connectBase(parameters: Map<String, String>, requestor: ConnectionRequestor): GatewayConnectionHandle? {
    LOG.info("Trying to deploy")
    val context = SshMultistagePanelContext.fromParameters(parameters)
    // A missing remote project path aborts with IllegalStateException before any deploy work
    // starts.
    val remoteProjectPath = context.remoteProjectPath
                            ?: throw IllegalStateException("Remote project path is null")
    val sshConfig = context.sshConfig
    // A null sshConfig makes the host part read "null", for example "/srv/app@null".
    val processName = "$remoteProjectPath@${sshConfig?.host}"

    // Only RemoteCommandException is caught below; any other failure from the deploy cycle
    // propagates unchanged.
    var e: RemoteCommandException
    try {
      val (thinClientHandle, connectionInfo) = SshDeployFlowUtil.fullDeployCycle(Lifetime.eternal, context)
      // The recent-connections entry is added only when the deploy cycle returns connection info.
      connectionInfo?.let { SshRecentConnectionsManager.instance.add(it.sshConfig, it.ide, it.projectPath) }
      return SshConnectionHandle(thinClientHandle, processName)
    }
    catch (ex: RemoteCommandException) {
      e = ex
    }

    val executor = context.remoteCommandsExecutor
    if (executor == null) {
      LOG.warn("Remote command executor is null")
      throw e
    }

    val originalEx = e
    // Resolves the remote IDE path, then its product code, then the project's logs directory,
    // because each step needs the previous result.
    val logsDirPath: String = withBackgroundProgressContext(GatewayBundle.message("getting.logs.dir.path")) {
      try {
        val hostTarGzDownloader = SshDeployFlowUtil.createTarGzDownloader(context)
        val remoteIdePath = SshDeployFlowUtil.getRemoteIdePath(context, executor, hostTarGzDownloader)
        val productCode = executor.getProductCode(remoteIdePath)
        executor.getLogsDirPath(remoteProjectPath, productCode)
      }
      catch (newEx: Throwable) {
        // the log path is only needed for the dialog; report the original failure instead
        LOG.warn("Failed to get remote log path", newEx)
        throw originalEx
      }
    }

    // The dialog's answer is ignored, and null tells the caller that no connection was made.
    val dialog = RemoteCommandFailedDialog(e.command, e.execResult, executor, logsDirPath)
    dialog.showAndGet()
    return null
  }
}
