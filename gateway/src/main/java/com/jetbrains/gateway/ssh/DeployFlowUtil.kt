/*
 * Deploys a worker to a remote host through a logging command executor, then runs the full deploy
 * cycle that yields a thin client handle and the host status. checkHostAndDeployWorker checks the
 * remote OS and deploys the worker on an IO background context. It writes the upgraded deploy data
 * back into the shared context, prepares directories, and then runs the hard checks, which abort,
 * and the soft checks, which the user may override in a dialog. The public fullDeployCycle passes
 * work to the error processor, and the internal overload records usage statistics around
 * fullDeployCycleImpl. Each step reports through sub-progress created from one indicator.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.rd.util.withIOBackgroundContext
import com.intellij.openapi.rd.util.withUiContext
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
  internal val logger = Logger.getInstance(DeployFlowUtil::class.java)

  private const val REQUIREMENTS_LINK = "https://www.jetbrains.com/help/idea/faq-about-remote-development.html#host_machine_requirements"

  /**
   * Hard checks end the deploy when they fail. Soft checks only produce warnings, and the user can
   * choose to continue anyway.
   */
  data class ChecksConfig(val softChecks: SoftChecks, val hardChecks: HardChecks) {
    data class SoftChecks(val checkCPU: Boolean, val checkMemory: Boolean, val checkPortForwarding: Boolean)

    data class HardChecks(val checkFileLockingSupport: Boolean)

    companion object {
      /**
       * CHECK_ALL is the default for checkHostAndDeployWorker.
       */
      val CHECK_ALL: ChecksConfig = ChecksConfig(SoftChecks(true, true, true), HardChecks(true))
      /**
       * With NO_CHECKS, only the OS check and the directory preparation still run.
       */
      val NO_CHECKS: ChecksConfig = ChecksConfig(SoftChecks(false, false, false), HardChecks(false))
    }
  }

  @JvmOverloads
  suspend fun checkHostAndDeployWorker(
    indicator: ProgressIndicator,
    context: HostDeployContext<*>,
    config: ChecksConfig = ChecksConfig.CHECK_ALL,
  ): HighLevelHostAccessor? {
    indicator.isIndeterminate = false

    // If the worker is already deployed, the stored accessor is returned at once. The OS check and
    // every requirement check are skipped in that case.
    context.deployData.let { if (it is HostDeployInputs.WithDeployedWorker) return it.hostAccessor }

    // check throws IllegalStateException when host info is missing, and the cast on the next line
    // relies on it.
    check(context.deployData is HostDeployInputs.WithHostInfo) { "SSH connection info must be set before deploying worker" }
    val deployData = context.deployData as HostDeployInputs.WithHostInfo
    val commandExecutor = deployData.loggingCommandExecutor
    val shellFacade = ShellFacade.fromExecutor(commandExecutor)

    // Each step takes a sub-progress with a fraction argument: 0.2 here, then 0.5, 0.6, 0.7, 0.8
    // and 0.9 in later steps.
    val p1 = indicator.createSubProgress(0.2)
    val isOk = SshDeployFlowUtil.checkRemoteOS(p1, shellFacade)
    if (!isOk) return null

    // A null accessor means the deploy failed. The context is left unchanged and the caller gets
    // null.
    val hostAccessor = withIOBackgroundContext(DeployFlowUtilCheckHostAndDeployWorkerExecutorClosure(indicator, commandExecutor))
    if (hostAccessor == null) return null

    // The context is upgraded before the checks run. If a check fails later, a repeat call still
    // returns this accessor through the early exit above and does not redeploy.
    context.deployData = deployData.upgrade(hostAccessor)

    // -- Deploy succeeded --

    val p2 = indicator.createSubProgress(0.5)
    SshDeployFlowUtil.prepareCacheAndConfigDirectories(p2, hostAccessor)

    // A non-null result is a callback that shows the hard-check error.
    val hardCheckError = hardRequirementsCheck(config, indicator, hostAccessor)
    if (hardCheckError != null) {
      // If the worker's self-check fails, its explanation is shown instead of the hard-check
      // message. Both dialogs go through invokeLater, so null is returned without waiting for the
      // user.
      val selfCheckResult = hostAccessor.selfcheck()
      if (!selfCheckResult.result) {
        application.invokeLater {
          Messages.showErrorDialog(GatewayBundle.message("ssh.deploy.worker.check.message", selfCheckResult.explanation),
                                   GatewayBundle.message("ssh.deploy.worker.check.title"))
        }
      }
      else {
        application.invokeLater { hardCheckError() }
      }
      return null
    }

    // This is false when the user declines to continue past the warnings.
    val softCheckStep = softRequirementsCheck(config, indicator, hostAccessor, context)
    if (!softCheckStep) return null

    return hostAccessor
  }

  private suspend fun softRequirementsCheck(
    checksConfig: ChecksConfig,
    progress: ProgressIndicator,
    hostAccessor: GoHighLevelHostAccessor,
    context: HostDeployContext<*>,
  ): Boolean {
    // Only enabled checks that failed add a message. For example, if memory fails, CPU passes and
    // port forwarding is off, the list holds one item.
    val errorMessageItems = listOfNotNull(
      if (checksConfig.softChecks.checkMemory) {
        val memoryCheckResult = SshDeployFlowUtil.checkAvailableMemory(progress.createSubProgress(0.7), hostAccessor)
        // Each check returns a pair: first is the pass flag and second is the message used on
        // failure.
        if (!memoryCheckResult.first) memoryCheckResult.second else null
      }
      else null,
      if (checksConfig.softChecks.checkCPU) {
        val cpuCheckResult = SshDeployFlowUtil.checkCPUCount(progress.createSubProgress(0.8), hostAccessor)
        if (!cpuCheckResult.first) cpuCheckResult.second else null
      }
      else null,
      if (!checksConfig.softChecks.checkPortForwarding) null
      else {
        val data = context.deployData
        // Port forwarding is only checked for an SshHostTunnelConnector. Other connectors skip the
        // check without a message.
        if (data !is HostDeployInputs.WithHostInfo || data.loggingCommandExecutor.tunnelConnector !is SshHostTunnelConnector) null
        else {
          val tunnelConnector = data.loggingCommandExecutor.tunnelConnector
          val checkPortFwdResult = SshDeployFlowUtil.checkPortForwarding(progress.createSubProgress(0.9), hostAccessor, tunnelConnector)
          if (!checkPortFwdResult.first) checkPortFwdResult.second else null
        }
      }
    )

    // The dialog appears only when at least one soft check failed. The messages are joined one per
    // line.
    if (errorMessageItems.isNotEmpty()) {
      val continueAnyway = withUiContext {
        // "continue anyway" is the cancel button of the dialog, which yields exit code 2
        Messages.showOkCancelDialog(
          GatewayBundle.message("ssh.deploy.minimal.requirements.message",
                                errorMessageItems.joinToString("\n"),
                                REQUIREMENTS_LINK),
          GatewayBundle.message("ssh.deploy.minimal.requirements.title"),
          GatewayBundle.message("ssh.cancel"),
          GatewayBundle.message("ssh.continue.anyway"),
          Messages.getWarningIcon()
        ) == 2
      }
      // Any result other than exit code 2 stops the deploy.
      if (!continueAnyway) return false
    }
    return true
  }

  private suspend fun hardRequirementsCheck(
    checksConfig: ChecksConfig,
    progress: ProgressIndicator,
    hostAccessor: GoHighLevelHostAccessor,
  ): (() -> Unit)? {
    // File locking is the only hard check. When it is disabled, the result is null, which means no
    // error.
    if (!checksConfig.hardChecks.checkFileLockingSupport) return null

    val p3 = progress.createSubProgress(0.6)
    val fileLockingResult = SshDeployFlowUtil.checkFileLockingSupport(p3, hostAccessor)
    if (!fileLockingResult)
      // The returned object is the error callback that the caller runs on the UI thread.
      return DeployFlowUtilCheckHostAndDeployWorkerHardRequirementsCheckClosure2

    return null
  }

  suspend fun fullDeployCycle(lifetime: Lifetime,
                              deployData: HostDeployInputs.FullySpecified): Pair<ThinClientHandle, UnattendedHostStatus>? {
    logger.info("Deploy cycle started. data=$deployData")
    // The closure receives the lifetime and deploy data, and the error processor runs it with
    // progress and error handling.
    return DeployErrorProcessor.runDeployActionWithProgressAndErrorHandling(DeployFlowUtilFullDeployCycleClosure2(lifetime, deployData))
  }

  @Suppress("DuplicatedCode")
  internal suspend fun fullDeployCycle(
    progress: ProgressIndicator,
    connectionLifetime: Lifetime,
    context: HostDeployInputs.FullySpecified,
    clientDownloader: ClientDownloaderForDeploy,
  ): Pair<ThinClientHandle, UnattendedHostStatus> {

    // The finally block always closes this record, whether the cycle succeeds, throws or is
    // cancelled.
    val record = GatewayUsagesCollector.onFullDeployCycleStarted()
    val parentProduct: String = getParentProductCode()
    // Until the cycle succeeds, the product code comes from the target's IDE info and is empty if
    // unknown. On success it is replaced by the installed IDE read from the host status.
    var productCode: String = context.deployTarget.ideInfo?.product?.productCode ?: ""
    var isSuccess = false

    try {
      val result = fullDeployCycleImpl(
        progress,
        connectionLifetime,
        context,
        clientDownloader,
        DeployFlowUtilFullDeployCycleResultClosure()
      )
      isSuccess = true
      productCode = getInstalledIDEFrom(result.second).product.productCode
      return result
    } finally {
      GatewayUsagesCollector.onFullDeployCycleFinished(record,
                                                       productCode,
                                                       parentProduct,
                                                       isSuccess)
    }
  }

  internal suspend fun fullDeployCycleImpl(
    progress: ProgressIndicator,
    connectionLifetime: Lifetime,
    context: HostDeployInputs.FullySpecified,
    clientDownloader: ClientDownloaderForDeploy,
    clientLaunchContinuation: suspend (Lifetime, UnattendedHostStatus, HighLevelHostAccessor, HostConnectionMethods.TunnelConnectionInfo, ShellArgument.RemotePath) -> ThinClientHandle,
  ): Pair<ThinClientHandle, UnattendedHostStatus> {
    // The accessor is taken from the context here and passed to the scoped work.
    val workerAccessor: HighLevelHostAccessor = context.hostAccessor

    // coroutineScope makes the whole cycle wait for all child coroutines started inside it and
    // cancels them together if one fails (a failed client pre-download is left to its await).
    return coroutineScope(
      DeployFlowUtilFullDeployCycleImplClosure2(
        context,
        workerAccessor,
        progress,
        clientDownloader,
        clientLaunchContinuation,
        connectionLifetime
      )
    )
  }

  /**
   * Ultimate gives a fixed code. Otherwise the parent-product system property is mapped to a
   * two-letter code.
   */
  internal fun getParentProductCode(): String {
    if (PlatformUtils.isIdeaUltimate())
      return "IU"

    return when(System.getProperty("idea.parent.product")) {
      "Python" -> "PY"
      "PhpStorm" -> "PS"
      "WebStorm" -> "WS"
      "Ruby" -> "RM"
      "CLion" -> "CL"
      "Rider" -> "RD"
      "AppCode" -> "OC"
      "DataSpell" -> "DS"
      "DataGrip" -> "DB"
      "GoLand" -> "GO"
      // An unset property gives the same empty string as an unrecognized value.
      null -> ""
      else -> ""
    }
  }

}
