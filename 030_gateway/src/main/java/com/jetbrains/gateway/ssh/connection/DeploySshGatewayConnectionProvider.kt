/*
 * Handles SSH connection requests that pass the deploy check by running a full deploy cycle on the
 * remote host, then saving it as a recent connection and returning a handle tied to the deployed
 * session's lifetime. If a remote command fails, it looks up the remote logs directory under
 * background progress and shows the failure in a dialog instead of returning a connection.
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
import com.jetbrains.gateway.ssh.util.getLogsDirPath
import com.jetbrains.rd.util.lifetime.Lifetime

class DeploySshGatewayConnectionProvider : SshGatewayConnectionProviderBase() {
  override fun isApplicable(parameters: Map<String, String>): Boolean {
    LOG.info("Trying to apply, parameters[type] == ${parameters["type"]}")
    return parameters["type"] == "ssh" && checkDeployParam(parameters)
  }

  override suspend fun connectBase(parameters: Map<String, String>, requestor: ConnectionRequestor): GatewayConnectionHandle? {
    LOG.info("Trying to deploy")
    val context = SshMultistagePanelContext.fromParameters(parameters)
    // The remote project path is required here, so a missing path fails immediately with an
    // IllegalStateException.
    val projectPath = context.remoteProjectPath ?: error("Remote project path is null")
    val sshConfig = context.sshConfig
    // For example, path "/home/u/app" on host "srv" gives "/home/u/app@srv".
    val processName = "$projectPath@${sshConfig?.host}"
    try {
      val (handle, config) = SshDeployFlowUtil.fullDeployCycle(Lifetime.eternal, context)
      SshRecentConnectionsManager.getInstance().add(config.sshConfig, config.ide, config.projectPath)
      return SshConnectionHandle(handle.lifetime, processName)
    }
    catch (e: RemoteCommandException) {
      val remoteExecutor = context.remoteCommandsExecutor
      // Without an executor the logs directory cannot be found, so the original failure is
      // rethrown unchanged.
      if (remoteExecutor == null) {
        LOG.warn("Remote command executor is null")
        throw e
      }
      val logsDirPath = withBackgroundProgressContext(GatewayBundle.message("getting.logs.dir.path")) {
        try {
          val downloader = SshDeployFlowUtil.createTarGzDownloader(context)
          // The install directory is resolved from the remote home directory because the logs path
          // depends on it.
          val ideInstallDir = SshDeployFlowUtil.getRemoteIdePath(context, remoteExecutor.getHomeDir(), downloader)
          getLogsDirPath(remoteExecutor, ideInstallDir, projectPath)
        }
        catch (newEx: Throwable) {
          // Report the original deploy failure rather than the log lookup failure
          LOG.warn("Failed to get remote log path", newEx)
          throw e
        }
      }
      RemoteCommandFailedDialog(e.command, e.execResult, remoteExecutor, logsDirPath).showAndGet()
      // Null means no connection was made, after the user has seen the dialog.
      return null
    }
  }
}
