/*
 * Connects to an IDE backend that is already on an SSH host, with no deployment step. It builds a
 * Linux command executor from the SSH config's credentials and asks for the backend status for the
 * given launcher directory and project. It then opens a thin-client connection tied to the given
 * lifetime. The result pairs that client handle with connection details holding the same SSH
 * config, the IDE found in the status, and the project path.
 */
package com.jetbrains.gateway.ssh

import com.jetbrains.gateway.ssh.SshDeployFlowUtil.SshConnectInfo
import com.jetbrains.gateway.ssh.SshDeployFlowUtil.SuccessfulConnectionInfo
import com.jetbrains.gateway.ssh.SshDeployFlowUtil.connectToUnattendedHost
import com.jetbrains.gateway.ssh.SshDeployFlowUtil.getStatusWithSuitableRemoteProject
import com.jetbrains.gateway.ssh.SshDeployFlowUtil.logger
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope

internal class SshDeployFlowUtilConnectWithoutDeployClosure2(private val connectInfo: SshConnectInfo,
                                                             private val lifetime: Lifetime)
  : suspend (CoroutineScope) -> Pair<ThinClientHandle, SuccessfulConnectionInfo> {

  override suspend fun invoke(scope: CoroutineScope): Pair<ThinClientHandle, SuccessfulConnectionInfo> {
    logger.info("Connect without deploy started")
    logger.info("sshConfig=${connectInfo.sshConfig}")

    val credentials = connectInfo.sshConfig.copyToCredentials()
    val remoteCommandsExecutor = LinuxSshCommandsExecutor(credentials)

    val remoteProjectPath = connectInfo.projectPath
    logger.info("Remote projectPath=$remoteProjectPath")

    val remoteLauncherDir = connectInfo.idePath
    // A null status means no usable backend or project was found. The flow then throws here,
    // before any connection is attempted.
    val hostStatus = getStatusWithSuitableRemoteProject(remoteCommandsExecutor, remoteLauncherDir, remoteProjectPath) ?: error("Failed to get Backend IDE status")
    val buildNumber = hostStatus.appVersion

    logger.info("Build number=$buildNumber")
    logger.info("In coroutine")

    val clientHandle = connectToUnattendedHost(lifetime, hostStatus, remoteCommandsExecutor, remoteProjectPath)

    val ide = getInstalledIDEFrom(hostStatus)

    return clientHandle to SuccessfulConnectionInfo(connectInfo.sshConfig, ide, connectInfo.projectPath)
  }
}
