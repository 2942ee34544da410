/*
 * Connects to an IDE already installed on an SSH host without deploying it. It builds a Linux
 * command executor from the SSH config's credentials and checks that the IDE is at the saved path.
 * It then resolves the project path, opens the project to get the host status, and connects a thin
 * client. On success it returns the client handle and the connection details. Each failing step
 * raises an error whose message asks the user to retry or make a new connection.
 */
package com.jetbrains.gateway.ssh

import com.intellij.remote.RemoteCredentials
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.rd.util.lifetime.Lifetime
import java.time.Duration
import kotlinx.coroutines.CoroutineScope

internal class SshDeployFlowUtilRunInstalledWithoutDeployClosure2(private val connectInfo: SshDeployFlowUtil.SshConnectInfo,
                                                                  private val timeout: Duration,
                                                                  private val lifetime: Lifetime)
  : suspend (CoroutineScope) -> Pair<ThinClientHandle, SshDeployFlowUtil.SuccessfulConnectionInfo> {

  override suspend fun invoke(coroutineScope: CoroutineScope): Pair<ThinClientHandle, SshDeployFlowUtil.SuccessfulConnectionInfo> {
    val remoteCredentials: RemoteCredentials = connectInfo.sshConfig.copyToCredentials()
    val remoteCommandsExecutor = LinuxSshCommandsExecutor(remoteCredentials)
    if (!SshDeployFlowUtil.checkIdeProperlyInstalled(remoteCommandsExecutor, connectInfo.idePath)) {
      error("Failed to find IDE at '" + connectInfo.idePath + "'.\nTry to make new connection")
    }

    // The resolved path is used for opening and connecting, while the returned info keeps the
    // project path as given in connectInfo.
    val remoteProjectPath = SshDeployFlowUtil.getRealProjectPath(remoteCommandsExecutor, connectInfo.projectPath)

    // A null status, such as the one returned when the backend never reported one, becomes an
    // error here.
    val status = SshDeployFlowUtil.openProject(remoteCommandsExecutor, remoteProjectPath, connectInfo.idePath, timeout)
                 ?: error("Failed to open project. Try again or make new connection.")

    SshDeployFlowUtil.checkIfIdeRunningProperly(status)

    val buildNumber = status.appVersion
    SshDeployFlowUtil.logger.info("Build number=$buildNumber")
    SshDeployFlowUtil.logger.info("In coroutine")
    // The caller's lifetime is passed to the client connection.
    val clientHandle = SshDeployFlowUtil.connectToUnattendedHost(lifetime, status, remoteCommandsExecutor, remoteProjectPath)
    val ide = getInstalledIDEFrom(status)
    return clientHandle to SshDeployFlowUtil.SuccessfulConnectionInfo(connectInfo.sshConfig, ide, connectInfo.projectPath)
  }
}
