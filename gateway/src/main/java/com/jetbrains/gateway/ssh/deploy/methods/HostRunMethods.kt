/*
 * Starts or reuses a remote IDE backend for one project through a host accessor, and returns that
 * backend's unattended status once it can be used. ensureHostRunningOnProject first polls for a
 * backend that is already running. If there is none, or it is not in unattended mode, it calls
 * openProject. If a backend runs from another IDE path, the remote settings decide whether
 * askUserIfShouldUseAlreadyRunningHost asks the user. Every successful path ends in
 * waitForGoodStatus. That method polls through waitForStatus about once a second until
 * isStatusGood accepts a status or the timeout passes. getAnyStatus and
 * getStatusWithSuitableRemoteProject return null when a status query fails, so polling goes on,
 * and retrieveFailureReason reads the backend's stderr log when the backend exits early.
 */
package com.jetbrains.gateway.ssh.deploy.methods

import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.rd.util.subscribeOnCancel
import com.intellij.openapi.rd.util.withModalProgressContext
import com.intellij.openapi.rd.util.withUiContext
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.wm.ex.ProgressIndicatorEx
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.DeployFlowUtil
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.RemoteCommandException
import com.jetbrains.gateway.ssh.SshDeployFlowUtil
import com.jetbrains.gateway.ssh.deploy.DeployException
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.getInstalledIDEFrom
import com.jetbrains.gateway.ssh.manualDeploymentDisabled
import com.jetbrains.gateway.ssh.remoteHostSystemSettings
import com.jetbrains.gateway.ssh.util.getLogsDirPath
import com.jetbrains.gateway.ssh.util.makeNew
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.using
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import kotlinx.coroutines.delay
import kotlinx.serialization.SerializationException
import java.time.Duration
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

object HostRunMethods {

  private val logger = Logger.getInstance(HostRunMethods::class.java)
  private const val YOUTRACK_URL = "https://youtrack.jetbrains.com/issues"
  
  /**
   * The timeout applies to each wait on its own: the first status poll, the wait inside
   * openProject and the final good-status wait. The whole call can therefore take more than one
   * timeout. Progress is set to 80% here, and openProject later raises it to 95%.
   */
  suspend fun ensureHostRunningOnProject(
    progress: ProgressIndicator,
    context: HostDeployInputs.FullySpecified,
    remoteProjectPath: ShellArgument.RemotePath,
    remoteIdePath: ShellArgument.RemotePath,
    timeout: Duration,
    linkToProject: ShellArgument.RemotePath? = null
  ): UnattendedHostStatus {
    progress.text = GatewayBundle.message("ssh.deploy.starting")
    progress.text2 = GatewayBundle.message("ssh.deploy.checkingForAlreadyRunningInstance")
    progress.fraction = 0.80
    (progress as? ProgressIndicatorEx)?.subscribeOnCancel(HostRunMethodsEnsureHostRunningOnProjectClosure2)

    val worker = context.hostAccessor
    // waitForAnyStatus returns the first status its check accepts. If the timeout passes first, it
    // returns the last status seen, which may be null.
    val backendInfo: UnattendedHostStatus? = waitForAnyStatus(timeout = timeout, HostRunMethodsEnsureHostRunningOnProjectClosure3(worker, remoteIdePath, remoteProjectPath))

    // When there is no status, or the backend is not in unattended mode, nothing can be reused, so
    // a new backend is started.
    if (backendInfo == null || !backendInfo.unattendedMode) {
      return openProject(progress, worker, remoteProjectPath, remoteIdePath, timeout, linkToProject)
    }

    // The backend is reused without asking when its idePath, passed through makeNew, equals the
    // requested remoteIdePath. Otherwise the remote system settings decide whether the user is
    // asked.
    val useExistingBackend = if (makeNew(remoteIdePath, backendInfo.idePath) == remoteIdePath)
      true
    else {
      val remoteHostSystemSettings = remoteHostSystemSettings(context.hostAccessor)
      val showManualDeployDialog = !remoteHostSystemSettings.manualDeploymentDisabled()

      when (showManualDeployDialog) {
        false -> {
          logger.info("Manual deployment is disabled in settings. Don't offer to upload a new version to a user")
          // without the dialog the already running backend is kept
          true
        }
        else -> {
          askUserIfShouldUseAlreadyRunningHost(
            backendInfo,
            context,
            remoteProjectPath
          )
        }
      }
    }

    // Only the dialog's YES branch returns false, and it does so after the old backend has already
    // been stopped.
    if (!useExistingBackend) {
      return openProject(progress, worker, remoteProjectPath, remoteIdePath, timeout, linkToProject)
    }

    // A backend with no projects and an empty joinLink counts as broken and fails at once. A
    // backend with a joinLink but no project yet is waited for below.
    val isIdeOpened = !backendInfo.projects.isNullOrEmpty()

    if (!isIdeOpened) {
      if (backendInfo.joinLink.isNullOrEmpty()) {
        logger.error("The existing instance is running but the project is not opened.")
        throw DeployException(GatewayBundle.message("ssh.deploy.invalid.ide.state", YOUTRACK_URL))
      }

      // if we are here then the joinLink is not empty, that means the backend had just joined a link and is just about to open a project
      // we should wait a bit and get backendInfo again
    }

    // try fixing the backend's state:
    // wait for the project to open
    val status = waitForGoodStatus(timeout, HostRunMethodsEnsureHostRunningOnProjectGoodStatusClosure6x1(worker, remoteProjectPath), HostRunMethodsEnsureHostRunningOnProjectGoodStatusClosure6x2(worker, remoteIdePath, remoteProjectPath))
    // After a timeout, waitForGoodStatus may return the last status it saw even if that status was
    // never good. That is why the status is checked again here.
    if (status != null && isStatusGood(status)) {
      return status
    } else {
      throw DeployException(GatewayBundle.message("ssh.deploy.no.good.host.status", timeout.toSeconds(), YOUTRACK_URL))
    }
  }

  /**
   * YES stops the old backend inside a modal progress and returns false, so the caller starts a
   * new backend. NO keeps the old backend and returns true. CANCEL, or any other dialog result,
   * aborts through CancellationException. YES and NO both record usage statistics with the running
   * product and the parent product code.
   */
  private suspend fun askUserIfShouldUseAlreadyRunningHost(oldHostStatus: UnattendedHostStatus,
                                                               context: HostDeployInputs.FullySpecified,
                                                               remoteProjectPath: ShellArgument.RemotePath
  ): Boolean {
    logger.info("Ide is already opened for this project. showing dialog")
    val alreadyRunningProduct = getInstalledIDEFrom(oldHostStatus).product
    val editionParentProductCode = DeployFlowUtil.getParentProductCode()
    // When the deploy target has no ideInfo, the dialog shows the placeholder label instead of a
    // product name.
    val productToDeploy = context.deployTarget.ideInfo?.product?.ideName ?: "<custom upload>"
    val decision: Int = withUiContext(
      action = HostRunMethodsAskUserIfShouldUseAlreadyRunningHostDialogResultClosure(oldHostStatus, productToDeploy)
    ).also { logger.info("User decided: $it") }

    when (decision) {
      Messages.YES -> {
        GatewayUsagesCollector.onUseNewBackendClick(alreadyRunningProduct, editionParentProductCode)
        logger.info("Shutting down the old IDE Backend. Will use new one")
        val title = GatewayBundle.message("stopping.previous.backend")
        withModalProgressContext(title, action = HostRunMethodsAskUserIfShouldUseAlreadyRunningHostClosure2(context, remoteProjectPath, oldHostStatus))
        return false
      }
      Messages.NO -> {
        GatewayUsagesCollector.onUseOldBackendClick(alreadyRunningProduct, editionParentProductCode)
        logger.info("Using old IDE Backend")
        return true
      }
      Messages.CANCEL -> {
        logger.info("Cancelling the deployment")
        throw CancellationException()
      }
      else -> throw CancellationException()
    }
  }

  // status is good if:
  // - it's in unattended mode and responsive
  // - we have open project or a join link
  // If we have no join link and no project, give status some more time to update
  internal suspend fun waitForGoodStatus(timeout: Duration, extraCondition: suspend () -> Boolean = { true }, statusProducer: suspend () -> UnattendedHostStatus?): UnattendedHostStatus? {
    return waitForStatus(timeout, HostRunMethodsWaitForGoodStatusClosure3(this), extraCondition, statusProducer)
  }

  internal suspend fun waitForAnyStatus(timeout: Duration, statusProducer: suspend () -> UnattendedHostStatus?): UnattendedHostStatus? {
    return waitForStatus(timeout, HostRunMethodsWaitForAnyStatusClosure2, statusProducer = statusProducer)
  }

  // Check at least once, then check the condition before every run, it means we will get status at least once
  private suspend fun waitForStatus(timeout: Duration, statusCheck: (UnattendedHostStatus?) -> Boolean, extraCondition: suspend () -> Boolean = { true }, statusProducer: suspend () -> UnattendedHostStatus?): UnattendedHostStatus? {
    // The deadline uses nanoTime, so changes to the wall clock do not move it. With a zero or
    // negative timeout the loop never runs, the producer is never called and null is returned.
    val endTime = System.nanoTime() + timeout.toNanos()
    var lastSeenStatus: UnattendedHostStatus? = null
    val firstRun = AtomicBoolean(true)
    while (System.nanoTime() < endTime) {
      // Example: if extraCondition is always false and the first status fails the check, the
      // producer runs once. After one second the second pass breaks out, and that first status is
      // returned.
      if (!extraCondition() && !firstRun.get()) break
      firstRun.set(false)
      val status = statusProducer()
      lastSeenStatus = status
      if (statusCheck(status)) {
        return status
      }
      // The fixed one-second pause means the call can return up to one poll and one pause after
      // the deadline.
      delay(1000L)
    }
    return lastSeenStatus
  }


  private suspend fun openProject(
    progress: ProgressIndicator,
    worker: HighLevelHostAccessor,
    remoteProjectPath: ShellArgument.RemotePath,
    remoteIdePath: ShellArgument.RemotePath,
    timeout: Duration,
    linkToProject: ShellArgument.RemotePath? = null,
  ): UnattendedHostStatus {
    logger.info("Open project: idePath=$remoteIdePath, projectPath=$remoteProjectPath")
    progress.text2 = GatewayBundle.message("ssh.deploy.starting.new")
    progress.fraction = 0.95
    logger.info("Starting remote IDE backend")

    val timeoutStart = System.nanoTime()
    // Before launching, the loop waits for any earlier status process for this project to exit,
    // checking once a second. Each pass hands the start time to SshDeployFlowUtil.errorOnTimeout
    // together with the stuck-process message.
    while (!progress.isCanceled) {
      SshDeployFlowUtil.errorOnTimeout(timeoutStart, timeout, "Failed to get IDE status in ${timeout.toSeconds()} seconds. Started status process is stuck.")
      if (!worker.isBackendStatusProcessAlive(remoteProjectPath)) break
      logger.info("waiting for status to finish")
      delay(1000L)
    }

    // Lifetime.using ends projectLifetime when the block returns or throws, so the lifetime given
    // to the start call covers only this launch-and-wait block.
    return Lifetime.using { projectLifetime ->
      val logsDir = getLogsDirPath(worker, remoteIdePath, remoteProjectPath)
      worker.startHostIdeInBackgroundAndDetach(projectLifetime, remoteIdePath, remoteProjectPath, logsDir, linkToProject)
      logger.info("Started remote IDE backend")

      progress.text2 = GatewayBundle.message("ssh.deploy.gettingStatus")

      // Give an opportunity to start and to write the status file for the first time
      delay(3000L)
      // wait for project to open
      val backendInfo = waitForGoodStatus(timeout, HostRunMethodsOpenProjectStatusClosure2x1(worker, remoteProjectPath), HostRunMethodsOpenProjectStatusClosure2x2(worker, remoteIdePath, remoteProjectPath))
      // The two failures are told apart here. If the host process is still alive, the error is the
      // no-good-status message with the timeout. If it has exited, the failure reason is read from
      // the stderr log, and the unknown-error message is used when no reason can be read.
      if (backendInfo == null || !isStatusGood(backendInfo)) {
        logger.error("Remote IDE backend failed to open a project")
        if (worker.isBackendHostProcessAlive(remoteProjectPath)) {
          throw DeployException(GatewayBundle.message("ssh.deploy.no.good.host.status", timeout.toSeconds(), YOUTRACK_URL))
        } else {
          val failureReason: List<String>? = retrieveFailureReason(worker, remoteIdePath, remoteProjectPath)
          if (failureReason != null) {
            // The "\n" prefix puts the first reason line on its own line, below the message text.
            throw DeployException(GatewayBundle.message("ssh.deploy.host.exited.unexpectedly", failureReason.joinToString("\n", "\n", "")))
          } else {
            throw DeployException(GatewayBundle.message("ssh.deploy.host.exited.unexpectedly.error.unknown"))
          }
        }
      }
      logger.info("hostStatus: $backendInfo")
      // everything is as expected!
      backendInfo
    }
  }

  /**
   * Example: a responsive unattended status with joinLink "x" and no projects is good. The same
   * status with an empty joinLink and no projects is not good. backendUnresponsive makes any
   * status bad.
   */
  internal fun isStatusGood(status: UnattendedHostStatus?): Boolean =
    if (status == null || !status.unattendedMode || status.backendUnresponsive) false
    else if (status.joinLink.isNullOrEmpty()) {
      !status.projects.isNullOrEmpty()
    }
    else true

  /**
   * Every failure except ControlFlowException and CancellationException is logged and turned into
   * null, so a poller treats it as no status yet. Coroutine cancellation uses this same exception
   * class, so it still propagates.
   */
  internal suspend fun getAnyStatus(worker: HighLevelHostAccessor, remoteIdePath: ShellArgument.RemotePath, remoteProjectPath: ShellArgument.RemotePath, trace: Boolean = true): UnattendedHostStatus? {
   return try {
     worker.getHostIdeStatus(remoteIdePath, remoteProjectPath, trace)
    }
    catch (e: Throwable) {
      if (e is ControlFlowException) throw e
      if (e is CancellationException) throw e
      logger.warn(e) // continue to ask again and again
      null
    }
  }

  /**
   * The status is returned only when it can be used for this project. A host-level joinLink is
   * enough on its own. Otherwise exactly one listed project must match remoteProjectPath through
   * makeNew and have a non-empty joinLink. No match, two matches or a null project list give null.
   * A SerializationException also gives null.
   */
  suspend fun getStatusWithSuitableRemoteProject(worker: HighLevelHostAccessor,
                                                 remoteIdePath: ShellArgument.RemotePath,
                                                 remoteProjectPath: ShellArgument.RemotePath,
                                                 trace: Boolean = true): UnattendedHostStatus? {
    logger.info("Get host status for idePath=$remoteIdePath, project='$remoteProjectPath'")
    val hostStatus = try {
      worker.getHostIdeStatus(remoteIdePath, remoteProjectPath, trace)
    }
    catch (e: SerializationException) {
      logger.warn(e)
      return null
    }
    catch (ex: RemoteCommandException) {
      // Exit code 1 with stdout mentioning exit status 14 or 6 returns null, so the caller polls
      // again. The log line names only 14.
      if (ex.execResult.exitCode == 1 && ex.execResult.stdout.contains("exit status 14") ||
            ex.execResult.exitCode == 1 && ex.execResult.stdout.contains("exit status 6")
      ) {
        logger.info("Host status request failed with exit code 14, implying it's simply not ready")
        return null
      }

      // Exit code 1 with exit status 7 in stdout stops the deployment with a DeployException
      // instead of being retried.
      if (ex.execResult.exitCode == 1 && ex.execResult.stdout.contains("exit status 7")) {
        throw DeployException(GatewayBundle.message("ssh.deploy.build.expired"))
      }

      // Exit codes above 128 are handled as a timeout and return null. A null exit code skips this
      // branch, and any other RemoteCommandException is rethrown.
      if (ex.execResult.exitCode?.let { it > 128 } == true) { // time out
        logger.info("Host status request failed with exit code ${ex.execResult.exitCode}, implying it timed out")
        return null
      }

      throw ex
    }

    logger.info("Host status: $hostStatus")

    if (!hostStatus.joinLink.isNullOrEmpty()) return hostStatus
    return hostStatus.projects?.singleOrNull { makeNew(remoteProjectPath, it.projectPath) == remoteProjectPath }?.let {
      if (it.joinLink.isNotEmpty()) hostStatus else null
    }
  }

  private suspend fun retrieveFailureReason(worker: HighLevelHostAccessor, remoteIdePath: ShellArgument.RemotePath, remoteProjectPath: ShellArgument.RemotePath): List<String>? {
    val logsDirPath = getLogsDirPath(worker, remoteIdePath, remoteProjectPath)
    val stderrPath = logsDirPath / "stderr.log"

    val FAILURE_REASON_BEGIN = "###FailureReason###"
    val FAILURE_REASON_END = "###FailureReasonEnd###"

    return try {
      logger.info("Reading stderr from $stderrPath")
      val stderrLines = worker.readFile(stderrPath)
      // Both markers must appear as whole lines. Otherwise the result is null, as it is when
      // reading the file throws.
      if (stderrLines.contains(FAILURE_REASON_BEGIN) && stderrLines.contains(FAILURE_REASON_END)) {
        // This takes the lines after the last begin marker, up to the first end marker that
        // follows it. For example, lines a, BEGIN, x, y, END, z give x and y. If no end marker
        // comes after the last begin marker, the result runs to the end of the file.
        stderrLines.takeLastWhile { it != FAILURE_REASON_BEGIN }.takeWhile { it != FAILURE_REASON_END }
      } else null
    } catch (e: Exception) {
      logger.info("Reading stderr from remote host failed. Backend failure reason can't be retrieved", e)
      return null
    }
  }

  /**
   * The thin client build from which one client shows the projects of several backends of a host; an older client
   * that has the project open already is only brought to the front instead of connecting again.
   */
  val startSuspectingMultiProjectsVersion: com.intellij.openapi.util.BuildNumber = com.intellij.openapi.util.BuildNumber.fromString("223.0")!!
}
