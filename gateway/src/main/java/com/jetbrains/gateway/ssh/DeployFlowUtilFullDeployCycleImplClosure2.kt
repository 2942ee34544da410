/*
 * Runs one full deploy cycle against a remote host and returns the launched thin client's handle
 * together with the host status. When the deploy target carries IDE info, a client download starts
 * in the background. In order, the cycle then deploys the host, resolves the project path, runs
 * the optional post-deploy callback, prepares directories and checks free space, and makes sure
 * the host runs on the project. It then takes the client from the background download or fetches
 * it fresh, builds tunnel info and hands everything to the launch continuation. Nested
 * DeployException.decorate blocks add more diagnostic providers as later, riskier steps run.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.intellij.util.io.HttpRequests
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.deploy.ClientDownloaderForDeploy
import com.jetbrains.gateway.ssh.deploy.DeployException
import com.jetbrains.gateway.ssh.deploy.DeployTargetInfo
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.fixes.ExecutedCommandLogDiagnosticProvider
import com.jetbrains.gateway.ssh.deploy.fixes.HostEnvironmentDiagnosticProvider
import com.jetbrains.gateway.ssh.deploy.fixes.HostJStackDiagnosticProvider
import com.jetbrains.gateway.ssh.deploy.fixes.InvalidateCachesDiagnosticProvider
import com.jetbrains.gateway.ssh.deploy.fixes.LogDownloadDiagnosticProvider
import com.jetbrains.gateway.ssh.deploy.fixes.RunningBackendsDiagnosticProvider
import com.jetbrains.gateway.ssh.deploy.fixes.WorkerCheckDiagnosticProvider
import com.jetbrains.gateway.ssh.deploy.methods.DeployMethods
import com.jetbrains.gateway.ssh.deploy.methods.HostConnectionMethods
import com.jetbrains.gateway.ssh.deploy.methods.HostRunMethods
import com.jetbrains.gateway.ssh.util.makeRemotePath
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.rd.util.lifetime.Lifetime

import java.io.IOException
import java.time.Duration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * Holds every input of one cycle as a suspend function of CoroutineScope, so callers invoke it
 * like a lambda.
 */
internal class DeployFlowUtilFullDeployCycleImplClosure2(
  private val context: HostDeployInputs.FullySpecified,
  private val worker: HighLevelHostAccessor,
  private val progress: ProgressIndicator,
  private val clientDownloader: ClientDownloaderForDeploy,
  private val clientLaunchContinuation: suspend (Lifetime,
                                                 UnattendedHostStatus,
                                                 HighLevelHostAccessor,
                                                 HostConnectionMethods.TunnelConnectionInfo,
                                                 ShellArgument.RemotePath) -> ThinClientHandle,
  private val connectionLifetime: Lifetime,
) : suspend (CoroutineScope) -> Pair<ThinClientHandle, UnattendedHostStatus> {

  /**
   * The scope is used only to parent the background client download to the caller's job.
   */
  override suspend fun invoke(scope: CoroutineScope): Pair<ThinClientHandle, UnattendedHostStatus> {
    // Every step below runs inside this block, so the command-log and worker-check providers apply
    // to all of them, and the inner blocks add more on top.
    DeployException.decorate(fixers = listOf(ExecutedCommandLogDiagnosticProvider(context.loggingCommandExecutor),
                                             WorkerCheckDiagnosticProvider(worker)), newError = null) {
      // download the client in the background while the host is being deployed
      val clientPreDownload = context.deployTarget.ideInfo?.let {
        // Started only when the target carries IDE info; otherwise no pre-download happens and the
        // client is fetched after the host is running. Its supervisor job keeps a failed download
        // from cancelling the cycle, so the await below can fall back; it completes with the download.
        val preDownloadJob = SupervisorJob(scope.coroutineContext[Job])
        scope.async(preDownloadJob, block = DeployFlowUtilFullDeployCycleImplClientPreDownloadClosure2x1x1x1(clientDownloader, it))
          .also { preDownloadJob.complete() }
      }

      // The returned host location is used both by the diagnostic providers and to start the host.
      val remoteHostPath = makeRemotePath(worker, DeployMethods.deployHostToRemote(
        progress, worker, context.deployTarget))
      val originalRemoteProjectPath = makeRemotePath(
        worker, context.remoteProjectPath)
      // For example, if the requested path is ~/proj and it resolves to /data/proj, the raw values
      // differ and linkToProject carries ~/proj into ensureHostRunningOnProject. If the two match,
      // no link is passed.
      val realProjectPath = SshDeployFlowUtil.getRealProjectPath(worker, originalRemoteProjectPath)

      val requestedProjectPathDiffers = realProjectPath.rawValue != context.remoteProjectPath
      val linkToProject = if (requestedProjectPathDiffers) {
        makeRemotePath(worker, context.remoteProjectPath)
      }
      else {
        null
      }

      (context.deployTarget as? DeployTargetInfo.DeployBase)?.let { deploy ->
        deploy.postDeployCallback?.invoke(progress, worker, context)
      }

      // These run after the host is deployed and before it is started, so a failure stops the
      // cycle before any launch.
      SshDeployFlowUtil.prepareCacheAndConfigDirectories(progress, worker)
      SshDeployFlowUtil.checkAvailableSpace(progress, worker)

      // These providers apply only from this point on, once the host path and the resolved project
      // path are known.
      val fixers = listOf(
        LogDownloadDiagnosticProvider(worker,
                                      worker.makeRemotePath(remoteHostPath),
                                      worker.makeRemotePath(realProjectPath)),
        HostJStackDiagnosticProvider(worker, remoteHostPath, realProjectPath),
        HostEnvironmentDiagnosticProvider(worker))

      DeployException.decorate(fixers = fixers, newError = null) {

        // The innermost block covers only starting the host, adding cache-invalidation and
        // running-backend providers to that step.
        val hostStatus = DeployException.decorate(fixers = listOf(
          InvalidateCachesDiagnosticProvider(worker, remoteHostPath,
                                             realProjectPath),
          RunningBackendsDiagnosticProvider(worker, context.loggingCommandExecutor.host)), newError = null) {

          // The host is given one minute to come up on the resolved project path.
          HostRunMethods.ensureHostRunningOnProject(progress,
                                                    context,
                                                    realProjectPath,
                                                    remoteHostPath,
                                                    Duration.ofMinutes(1),
                                                    linkToProject)
        }

        // Yields null when no download was started, or when it failed with an IO or HTTP status
        // error. Any other exception from the download propagates.
        val clientToWorkerUrl = try {
          clientPreDownload?.await()
        }
        catch (e: IOException) {
          DeployFlowUtil.logger.warn("Preemptive client download failed", e)
          null
        }
        catch (e: HttpRequests.HttpStatusException) {
          DeployFlowUtil.logger.warn("Preemptive client download failed", e)
          null
        }

        // If the background result is null, the client is downloaded against the running host, and
        // if that is also null the cycle fails. The value itself is not kept.
        clientToWorkerUrl
        ?: clientDownloader.downloadThinClient(hostStatus)
        ?: throw DeployException(GatewayBundle.message("ssh.deploy.client.download.failed"))

        // The tunnel is described entirely by the logging command executor's connector and its two
        // ids.
        val tunnelConnectionInfo = HostConnectionMethods.TunnelConnectionInfo(
          context.loggingCommandExecutor.tunnelConnector,
          context.loggingCommandExecutor.connectionTypeId,
          context.loggingCommandExecutor.uniqueConfigId)

        // The launched client is tied to connectionLifetime, not to the scope of this cycle.
        val connectionInfo: ThinClientHandle = clientLaunchContinuation(
          connectionLifetime, hostStatus, worker, tunnelConnectionInfo, realProjectPath)

        // Returns from invoke directly out of all three decorate blocks.
        return connectionInfo to hostStatus
      }
    }
  }
}
