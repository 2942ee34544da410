/*
 * Finds or starts a remote IDE backend for a project and returns its host status, or null. It
 * first asks for a status that already has a suitable project. If there is none, it waits while an
 * earlier status process is still running, starts the backend detached, and polls for status until
 * the timeout, which is counted from one start time. Each step swaps the progress indicator's
 * second text line and restores it in a finally block. If polling ends without a status, it kills
 * the backend in the background and returns null.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.rd.util.ProgressCoroutineScope
import com.intellij.openapi.rd.util.launchIOBackground
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.intellij.remoteDev.util.createSubProgress
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.time.Duration
import kotlinx.coroutines.delay

internal class SshDeployFlowUtilOpenProjectStatusClosure(private val remoteCommandsExecutor: SshCommandsExecutor,
                                                         private val remoteIdePath: String,
                                                         private val remoteProjectPath: String,
                                                         private val timeout: Duration)
  : suspend (ProgressCoroutineScope) -> UnattendedHostStatus? {

  override suspend fun invoke(scope: ProgressCoroutineScope): UnattendedHostStatus? {
    // Stays null unless one of the two lookups returns a status, and a null value at the end leads
    // to the kill.
    var status: UnattendedHostStatus?
    // the text below the progress bar is shown for the duration of each step and then restored
    val checkingText = GatewayBundle.message("ssh.deploy.checkingForAlreadyRunningInstance")
    val checkingOldText = scope.indicator.text2
    try {
      scope.indicator.text2 = checkingText
      SshDeployFlowUtil.logger.info("Checking for already running instance")
      status = SshDeployFlowUtil.getStatusWithSuitableRemoteProject(remoteCommandsExecutor, remoteIdePath, remoteProjectPath)
    }
    finally {
      scope.indicator.text2 = checkingOldText
    }

    if (status != null) {
      return status
    }

    // Marks the end of the initial check before the slower start-up path.
    scope.indicator.fraction = 0.07
    SshDeployFlowUtil.checkCancellation(scope.indicator, scope)

    val startingText = GatewayBundle.message("ssh.deploy.starting")
    val startingOldText = scope.indicator.text2
    try {
      scope.indicator.text2 = startingText

      SshDeployFlowUtil.logger.info("Starting remote IDE backend")
      // This one start time is shared by the wait loop and the polling loop, so together they must
      // finish within one timeout.
      val startedTime = System.nanoTime()
      // Waits for any running status process on this project to end before starting another
      // backend, checking once per second.
      while (scope.progressLifetime.isAlive) {
        SshDeployFlowUtil.errorOnTimeout(startedTime, timeout, "Failed to get IDE status in ${timeout.toSeconds()} seconds. Started status process is stuck.")
        if (!remoteCommandsExecutor.isBackendStatusProcessAlive(remoteProjectPath)) {
          break
        }

        SshDeployFlowUtil.logger.info("waiting for status to finish")
        delay(1000)
      }

      val process = remoteCommandsExecutor.startHostIdeInBackgroundAndDetach(remoteIdePath, remoteProjectPath)
      SshDeployFlowUtil.logger.info("Started remote IDE backend")

      // Gives the freshly started backend a fixed three seconds before the first status poll.
      delay(3000)

      // Polling progress fills a sub-range of 0.15 of the main indicator.
      val subProgress = scope.indicator.createSubProgress(0.15)
      val gettingStatusText = GatewayBundle.message("ssh.deploy.gettingStatus")
      val gettingStatusOldText = scope.indicator.text2
      try {
        scope.indicator.text2 = gettingStatusText
        while (scope.progressLifetime.isAlive) {
          SshDeployFlowUtil.checkBackendProcessAlive(remoteCommandsExecutor, remoteProjectPath, process)
          SshDeployFlowUtil.errorOnTimeout(startedTime, timeout, "Failed to get IDE status in ${timeout.toSeconds()} seconds. Probably IDE backend is stuck")
          SshDeployFlowUtil.checkCancellation(scope.indicator, scope)

          val nanosSinceFirstStart = System.nanoTime() - startedTime
          // Elapsed share of the timeout: 30 s into a 60 s timeout gives 0.5, so half of the 0.15
          // sub-range is filled.
          subProgress.fraction = nanosSinceFirstStart.toDouble() / timeout.toNanos()
          val unattendedHostStatus = try {
            SshDeployFlowUtil.getStatusWithSuitableRemoteProject(remoteCommandsExecutor, remoteIdePath, remoteProjectPath)
          }
          catch (t: Throwable) {
            SshDeployFlowUtil.logger.warn(t)
            null
          }
          if (unattendedHostStatus != null) {
            status = unattendedHostStatus
            break
          }
          delay(1000)
        }
      }
      finally {
        scope.indicator.text2 = gettingStatusOldText
      }
    }
    finally {
      scope.indicator.text2 = startingOldText
    }

    if (status != null) {
      return status
    }

    // Runs on the eternal lifetime so the kill is not cancelled along with the progress lifetime
    // that ended the loop.
    Lifetime.Eternal.launchIOBackground {
      SshDeployFlowUtil.logger.warn("IDE Backend was started but no url available still. Killing it")
      remoteCommandsExecutor.killHostIde(remoteIdePath, remoteProjectPath)
    }
    return null
  }
}
