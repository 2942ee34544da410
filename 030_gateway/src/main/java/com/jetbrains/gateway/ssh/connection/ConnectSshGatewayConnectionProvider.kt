/*
 * Handles "ssh" gateway links that are not deploy requests. It resolves an SSH config, then either
 * starts an installed IDE or attaches to a running one. Each successful connection is added to
 * recent connections. It returns a handle named project@host that follows the client handle's
 * lifetime.
 */
package com.jetbrains.gateway.ssh.connection

import com.intellij.remoteDev.util.SshLinkConnectionDetails
import com.intellij.util.PathUtil
import com.jetbrains.gateway.api.ConnectionRequestor
import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.jetbrains.gateway.ssh.SshDeployFlowUtil
import com.jetbrains.gateway.ssh.SshDeployFlowUtil.ConnectionInfo
import com.jetbrains.gateway.ssh.SshDeployFlowUtil.SshConnectInfo
import com.jetbrains.gateway.ssh.SshRecentConnectionsManager
import com.jetbrains.gateway.ssh.util.findSshConfig
import com.jetbrains.gateway.ssh.util.getSshConfigFromDialogue
import com.jetbrains.rd.util.lifetime.Lifetime

class ConnectSshGatewayConnectionProvider : SshGatewayConnectionProviderBase() {
  override fun isApplicable(parameters: Map<String, String>): Boolean {
    LOG.info("Trying to apply, parameters[type] == ${parameters["type"]}")
    // Deploy links are excluded here so that they reach a different provider.
    return parameters["type"] == "ssh" && !checkDeployParam(parameters)
  }

  override suspend fun connectBase(parameters: Map<String, String>, requestor: ConnectionRequestor): GatewayConnectionHandle? {
    LOG.info("Trying to connect")
    // Each branch yields a client handle and connection info, which are destructured into two
    // values.
    val (clientHandle, sshConnectInfo) = when (getConnectionType(parameters)) {
      ConnectionType.Deploy -> {
        // isApplicable should filter this case out; reaching it logs an error and returns null
        // without connecting.
        LOG.error("Wrong connector for parameters: ${parameters.map { "${it.key}=${it.value}" }.joinToString(", ")}")
        return null
      }
      ConnectionType.RunInstalled -> {
        val runInstalledDetails = RunInstalledDetails.fromParams(parameters)
        val sshConfig = findSshConfig(runInstalledDetails)
        if (sshConfig == null) {
          LOG.warn("failed to find ssh config with id: ${runInstalledDetails.sshId}")
          // A missing config throws here, whereas the ConnectToRunning branch returns null
          // instead.
          error("We can't find suitable ssh config, try to make new ssh connections")
        }

        val sshConnectInfo = ConnectionInfo(sshConfig, runInstalledDetails.ide, runInstalledDetails.projectPath)
        // Started under Lifetime.Eternal, so it is not tied to any caller's lifetime; the returned
        // handle uses the client handle's lifetime.
        SshDeployFlowUtil.runInstalledIde(Lifetime.Eternal, sshConnectInfo)
      }
      ConnectionType.ConnectToRunning -> {
        val sshLinkConnectionDetails = SshLinkConnectionDetails.fromParams(parameters)
        // If no stored config matches, the user is asked through a dialogue; if that also gives
        // nothing, connectBase returns null.
        val sshConfig = findSshConfig(sshLinkConnectionDetails)
                          ?: getSshConfigFromDialogue(sshLinkConnectionDetails)
                          ?: run {
                            LOG.warn("failed to find ssh config")
                            return null
                          }

        val sshConnectInfo = SshConnectInfo(sshConfig, sshLinkConnectionDetails.IDEPath, sshLinkConnectionDetails.projectPath)

        SshDeployFlowUtil.connectToRunningIde(Lifetime.Eternal, sshConnectInfo)
      }
    }

    // Recorded only after the run or connect call has returned.
    SshRecentConnectionsManager.getInstance().add(sshConfig = sshConnectInfo.sshConfig, ide = sshConnectInfo.ide, projectPath = sshConnectInfo.projectPath)

    val remoteProjectName = PathUtil.getFileName(sshConnectInfo.projectPath)
    // For example, projectPath "/home/u/app" on host "devbox" gives "app@devbox".
    val processName = "$remoteProjectName@${sshConnectInfo.sshConfig.host}"
    return SshConnectionHandle(clientHandle.lifetime, processName )
  }
}
