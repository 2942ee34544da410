/*
 * Drives deploying a remote IDE backend over SSH. checkHostAndDeployWorker turns connection info
 * into a deployed worker accessor after an OS check and host diagnostics. The public
 * fullDeployCycle wraps the internal one in progress and error handling. The internal one records
 * usage statistics around fullDeployCycleImpl, which runs the deploy and client launch inside a
 * coroutine scope. The context's deployData is shared state: the worker step replaces it with
 * sshInfo.upgrade(hostAccessor).
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.rd.util.withIOBackgroundContext
import com.intellij.openapi.ui.Messages
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.intellij.remoteDev.util.createSubProgress
import com.intellij.util.application
import com.intellij.util.PlatformUtils
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.deploy.ClientDownloaderForDeploy
import com.jetbrains.gateway.ssh.deploy.DeployErrorProcessor
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.deploy.methods.HostConnectionMethods
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.coroutineScope
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object DeployFlowUtil {

  private val logger = Logger.getInstance(DeployFlowUtil::class.java)

  /**
   * Takes [context] with [HostDeployContext.deployData] already configured with basic info,
   *  connects to remote host with that info, checks OS, and eventually deploys worker to remote host.
   *  Saves resulting high level accessor object inside [HostDeployContext.deployData] of context object,
   *    and returns it unless one of the diagnostics checks reports a problem
   * @param indicator ProgressIndicator for querying cancel event and showing progress
   * @param context HostDeployContext object, deployData of which will be configured after successful deployment
   */
  suspend fun checkHostAndDeployWorker(indicator: ProgressIndicator, context: HostDeployContext<*>): HighLevelHostAccessor? {
    indicator.isIndeterminate = false
    // When deployData already carries a deployed worker, its accessor is returned at once, with no
    // OS check, deploy or diagnostics.
    val workerAlreadyDeployed = context.deployData as? HostDeployInputs.WithDeployedWorker
    if (workerAlreadyDeployed != null) {
      return workerAlreadyDeployed.hostAccessor
    }

    // Precondition: deployData must already hold host info, or this throws.
    val sshInfo = context.deployData as? HostDeployInputs.WithHostInfo
                  ?: throw IllegalStateException("SSH connection info must be set before deploying worker")

    val commandExecutor = sshInfo.loggingCommandExecutor
    // The OS check runs before any deploy; if it fails, null is returned and deployData is left
    // unchanged.
    if (!SshDeployFlowUtil.checkRemoteOS(indicator.createSubProgress(.2), ShellFacade.fromExecutor(commandExecutor))) return null

    // The worker deploy runs in the IO background context. A null accessor means the deploy did
    // not succeed, so null is returned.
    val hostAccessor: GoHighLevelHostAccessor? = withIOBackgroundContext(
      action = DeployFlowUtilCheckHostAndDeployWorkerExecutorClosure(indicator, commandExecutor))
    hostAccessor ?: return null
    // deployData is updated before diagnostics run, so it keeps the deployed worker even when a
    // later check makes this method return null.
    context.deployData = sshInfo.upgrade(hostAccessor)

    SshDeployFlowUtil.prepareCacheAndConfigDirectories(indicator.createSubProgress(.5), hostAccessor)

    // Returns the first failing check's follow-up action, or null if all checks pass
    suspend fun diagnosticsCheck(hostAccessor: GoHighLevelHostAccessor): (() -> Unit)? {
      var continuation: (() -> Unit)? = SshDeployFlowUtil.checkFileLockingSupport(
        indicator.createSubProgress(.6),
        hostAccessor)
      continuation?.let { return it }

      continuation = SshDeployFlowUtil.checkAvailableMemory(
        indicator.createSubProgress(.7),
        hostAccessor)
      continuation?.let { return it }

      continuation = SshDeployFlowUtil.checkCPUCount(
        indicator.createSubProgress(.8),
        hostAccessor)
      continuation?.let { return it }

      if (context !is SshMultistagePanelContext) return null

      val credentials = context.config!!.copyToCredentials()
      continuation = SshDeployFlowUtil.checkPortForwarding(
        indicator.createSubProgress(.9),
        hostAccessor,
        credentials)

      return continuation
    }

    val continuation = diagnosticsCheck(hostAccessor)

    // A null continuation means every check passed, so the accessor is returned.
    if (continuation == null) return hostAccessor

    // When a check fails, the worker's selfcheck decides what the user sees. If it passes, the
    // check's follow-up action runs later on the UI thread. Otherwise an error dialog shows its
    // explanation. Either way, null is returned.
    val checkResult = hostAccessor.selfcheck()
    if (checkResult.result) {
      application.invokeLater {
        continuation()
      }
    }
    else {
      application.invokeLater {
        Messages.showErrorDialog(
          GatewayBundle.message("ssh.deploy.worker.check.message", checkResult.explanation),
          GatewayBundle.message("ssh.deploy.worker.check.title")
        )
      }
    }
    return null
  }

  /**
   * Runs the full deploy cycle with progress and error handling.
   */
  suspend fun fullDeployCycle(lifetime: Lifetime,
                              deployData: HostDeployInputs.FullySpecified): Pair<ThinClientHandle, UnattendedHostStatus>? {
    logger.info("Deploy cycle started. data=$deployData")
    // Deploy errors and progress are handled by DeployErrorProcessor; a null result means the
    // cycle did not produce a client handle.
    return DeployErrorProcessor.runDeployActionWithProgressAndErrorHandling(
      DeployFlowUtilFullDeployCycleClosure2(lifetime, deployData))
  }

  internal suspend fun fullDeployCycle(
    progress: ProgressIndicator,
    connectionLifetime: Lifetime,
    context: HostDeployInputs.FullySpecified,
    clientDownloader: ClientDownloaderForDeploy
  ): Pair<ThinClientHandle, UnattendedHostStatus> {

    val myDownloadActivity = GatewayUsagesCollector.onFullDeployCycleStarted()
    val parentProductCode = getParentProductCode()
    // Starts as the requested product code, or empty if unknown. It is replaced by the installed
    // IDE's code only after success, so a failure reports the requested code.
    var productCode = context.deployTarget.ideInfo?.product?.productCode.orEmpty()
    var success = false
    try {
      val result = fullDeployCycleImpl(progress, connectionLifetime, context, clientDownloader,
                                       DeployFlowUtilFullDeployCycleResultClosure())
      success = true
      productCode = getInstalledIDEFrom(result.second).product.productCode
      return result
    }
    finally {
      // Runs on success, on exceptions and on cancellation, so every started activity is also
      // reported as finished.
      GatewayUsagesCollector.onFullDeployCycleFinished(myDownloadActivity, productCode, parentProductCode, success)
    }
  }

  internal suspend fun fullDeployCycleImpl(
    progress: ProgressIndicator,
    connectionLifetime: Lifetime,
    context: HostDeployInputs.FullySpecified,
    clientDownloader: ClientDownloaderForDeploy,
    clientLaunchContinuation: suspend (
      Lifetime, UnattendedHostStatus, HighLevelHostAccessor, HostConnectionMethods.TunnelConnectionInfo, ShellArgument.RemotePath
    ) -> ThinClientHandle,
  ): Pair<ThinClientHandle, UnattendedHostStatus> {
    val worker = context.hostAccessor
    // The whole cycle runs in a child coroutine scope, so a failure in any step it launches
    // cancels the others and is rethrown here.
    return coroutineScope(DeployFlowUtilFullDeployCycleImplClosure2(context, worker, progress, clientDownloader,
                                                                    clientLaunchContinuation, connectionLifetime))
  }

  /**
   * Returns the product code used in usage statistics. Ultimate takes precedence over the system
   * property. An unset or unlisted property value yields an empty string; for example, "GoLand"
   * gives "GO".
   */
  internal fun getParentProductCode(): String {
    if (PlatformUtils.isIdeaUltimate()) return "IU"
    return when (System.getProperty("idea.parent.product")) {
      "PhpStorm" -> "PS"
      "WebStorm" -> "WS"
      "Ruby" -> "RM"
      "CLion" -> "CL"
      "Rider" -> "RD"
      "AppCode" -> "OC"
      "DataSpell" -> "DS"
      "DataGrip" -> "DB"
      "GoLand" -> "GO"
      "Python" -> "PY"
      else -> ""
    }
  }
}
