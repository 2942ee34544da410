/*
 * Handles Gateway connection requests of type "ssh" that are not deploy requests. The connection
 * type decides the flow: RunInstalled starts an installed IDE through a stored SSH config, and
 * ConnectToRunning attaches to an IDE that is already running, asking the user for a config if
 * none is found. On success the config, IDE and project are added to recent connections. The
 * client handle is wrapped in an SshConnectionHandle named "project@host".
 */
package com.jetbrains.gateway.ssh.connection

import com.intellij.remoteDev.util.RunInstalledDetails
import com.intellij.remoteDev.util.SshLinkConnectionDetails
import com.intellij.util.PathUtil
import com.jetbrains.gateway.api.ConnectionRequestor
import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.jetbrains.gateway.ssh.SshDeployFlowUtil
import com.jetbrains.gateway.ssh.SshRecentConnectionsManager
import com.jetbrains.gateway.ssh.findSshConfig
import com.jetbrains.gateway.ssh.getSshConfigFromDialogue
import com.jetbrains.rd.util.lifetime.Lifetime

class ConnectSshGatewayConnectionProvider : SshGatewayConnectionProviderBase() {
  override fun isApplicable(parameters: Map<String, String>): Boolean {
    LOG.info("Trying to apply, parameters[type] == ${parameters["type"]}")
    // A missing "type" key compares as null, so such requests are rejected here.
    return parameters["type"] == "ssh" && !checkDeployParam(parameters)
  }

  override suspend fun connectBase(parameters: Map<String, String>, requestor: ConnectionRequestor): GatewayConnectionHandle? {
    LOG.info("Trying to connect")

    val connectionType = getConnectionType(parameters)
    val (clientHandle, sshConnectionDetails) = when(connectionType) {
      ConnectionType.Deploy -> {
        // Deploy requests are logged as an error with every parameter and answered with null
        // instead of a connection.
        LOG.error("Wrong connector for parameters: " + parameters.map { (k,v) -> "$k=$v" }.joinToString(", "))
        return null
      }

      ConnectionType.RunInstalled -> {
        val runInstalledDetails = RunInstalledDetails.fromParams(parameters)
        val sshInfo = findSshConfig(runInstalledDetails) ?: run {
          LOG.warn("failed to find ssh config with id: ${runInstalledDetails.sshId}")
          // A missing config throws here through error(), while ConnectToRunning returns null in
          // the same case.
          error("We can't find suitable ssh config, try to make new ssh connections")
        }
        val sshConnectionDetails = SshDeployFlowUtil.SshConnectInfo(sshInfo, runInstalledDetails.IDEPath, runInstalledDetails.projectPath)
        SshDeployFlowUtil.runInstalledWithoutDeploy(Lifetime.eternal, sshConnectionDetails)
      }

      ConnectionType.ConnectToRunning -> {
        val sshLinkConnectionDetails = SshLinkConnectionDetails.fromParams(parameters)
        // The stored config is tried first, then a dialogue; null from both ends the attempt with
        // null.
        val sshInfo = findSshConfig(sshLinkConnectionDetails) ?: getSshConfigFromDialogue(sshLinkConnectionDetails) ?: run {
          LOG.warn("failed to find ssh config")
          return null
        }
        val sshConnectionDetails = SshDeployFlowUtil.SshConnectInfo(sshInfo, sshLinkConnectionDetails.IDEPath, sshLinkConnectionDetails.projectPath)
        SshDeployFlowUtil.connectWithoutDeploy(Lifetime.eternal, sshConnectionDetails)
      }
    }

    // The details from the chosen flow may be null, in which case nothing is recorded as a recent
    // connection.
    sshConnectionDetails?.let {
      val sshRecentConnectionsManager = SshRecentConnectionsManager.instance
      sshRecentConnectionsManager.add(sshConnectionDetails.sshConfig, sshConnectionDetails.ide, sshConnectionDetails.projectPath)
    }
    // With null details, the name falls back to an empty project and the template renders the host
    // as "null", giving "@null". For example, projectPath "/home/u/proj" on host "dev" gives
    // "proj@dev".
    val remoteProjectName = PathUtil.getFileName(sshConnectionDetails?.projectPath ?: "")
    val processName = "$remoteProjectName@${sshConnectionDetails?.sshConfig?.host}"

    return SshConnectionHandle(clientHandle, processName)
  }
}
