package com.jetbrains.gateway.ssh

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.ui.Messages
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.deploy.ClientDownloaderForDeploy
import com.jetbrains.gateway.ssh.deploy.LoggingHostCommandExecutorWrapper
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.methods.HostConnectionMethods
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope

/** Deploys the worker on the host, telling the user when that fails. */
internal class DeployFlowUtilCheckHostAndDeployWorkerExecutorClosure(
  private val indicator: ProgressIndicator,
  private val executor: LoggingHostCommandExecutorWrapper,
) : suspend (CoroutineScope) -> GoHighLevelHostAccessor? {
  /**
   * Whatever the deployer returns is passed on as it is; scope is not used.
   */
  override suspend fun invoke(scope: CoroutineScope): GoHighLevelHostAccessor? = GoWorkerDeployer.deployWithUserVisibleError(indicator, executor)
}

/** Tells the user that the host's file system cannot lock files. */
internal object DeployFlowUtilCheckHostAndDeployWorkerHardRequirementsCheckClosure2 : () -> Unit {
  override fun invoke() {
    // A modal dialog: returns once the user closes it.
    Messages.showErrorDialog(GatewayBundle.message("ssh.deploy.requirements.file.locking"),
                             GatewayBundle.message("ssh.deploy.requirements.file.locking.title"))
  }
}

/** The deploy cycle under the deploy progress, with the thin client got by SshDeployFlowUtil. */
internal class DeployFlowUtilFullDeployCycleClosure2(
  private val lifetime: Lifetime,
  private val deployData: HostDeployInputs.FullySpecified,
) : suspend (ProgressIndicator) -> Pair<ThinClientHandle, UnattendedHostStatus>? {
  /**
   * SshDeployFlowUtil supplies the SSH side of the cycle; its null result is passed on unchanged.
   */
  override suspend fun invoke(progress: ProgressIndicator): Pair<ThinClientHandle, UnattendedHostStatus>? =
    DeployFlowUtil.fullDeployCycle(progress, lifetime, deployData, SshDeployFlowUtil)
}

/** Gets the thin client of the IDE being deployed while the backend is deployed. */
internal class DeployFlowUtilFullDeployCycleImplClientPreDownloadClosure2x1x1x1(
  private val clientDownloader: ClientDownloaderForDeploy,
  private val ideInfo: IdeInfo,
) : suspend (CoroutineScope) -> Any? {
  /**
   * The client is picked by the build number of the IDE being deployed, so client and backend
   * builds match.
   */
  override suspend fun invoke(scope: CoroutineScope): Any? = clientDownloader.downloadThinClient(ideInfo.buildNumber)
}

/** Once the backend runs, connects the thin client to it through the connection's tunnel. */
internal class DeployFlowUtilFullDeployCycleResultClosure
  : suspend (Lifetime, UnattendedHostStatus, HighLevelHostAccessor, HostConnectionMethods.TunnelConnectionInfo, ShellArgument.RemotePath) -> ThinClientHandle {
  // Only the raw path string reaches the connect call; the other arguments are passed on
  // unchanged.
  override suspend fun invoke(lifetime: Lifetime,
                              hostStatus: UnattendedHostStatus,
                              worker: HighLevelHostAccessor,
                              tunnel: HostConnectionMethods.TunnelConnectionInfo,
                              remoteProjectPath: ShellArgument.RemotePath): ThinClientHandle =
    HostConnectionMethods.connectToUnattendedHost(lifetime, hostStatus, worker, tunnel, remoteProjectPath.rawValue)
}
