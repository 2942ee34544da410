/*
 * Watches a remote IDE backend over SSH and reconnects the thin client when the backend restarts.
 * The loop checks the backend pid every monitoringDefaultTryDelayMs while the lifetime is alive.
 * Failed pid reads use up a shared try budget, and a matching pid refills it. A new pid starts a
 * modal search for the project's join link, which is passed to the client. If no link is found
 * while the lifetime is alive, the client is closed, an error dialog is shown and monitoring
 * stops.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.rd.util.withModalProgressContext
import com.intellij.openapi.ui.Messages
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.SshDeployFlowUtil.getStatusWithSuitableRemoteProject
import com.jetbrains.gateway.ssh.SshDeployFlowUtil.logger
import com.jetbrains.gateway.ssh.SshDeployFlowUtil.monitoringDefaultRemainingTries
import com.jetbrains.gateway.ssh.SshDeployFlowUtil.monitoringDefaultTryDelayMs
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The class is itself a suspend function of CoroutineScope, so it can be passed as such a lambda;
 * invoke never reads the scope argument.
 */
internal class SshDeployFlowUtilStartBackendRestartMonitoringClosure(
  private val startingBackendPid: Long,
  private val lifetime: Lifetime,
  private val remoteCommandsExecutor: SshCommandsExecutor,
  private val remoteIdePath: String,
  private val remoteProjectPath: String,
  private val thinClientHandle: ThinClientHandle
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    logger.info("Starting remote backend monitoring")
    // This is the baseline: any later pid that differs from it is treated as a backend restart.
    var lastBackendPid: Long = startingBackendPid
    val allowedFailures = monitoringDefaultRemainingTries
    // The outer pid checks and the inner join link attempts share this budget, so both loops stop
    // once it reaches zero.
    var remainingTries = allowedFailures

    try {
      while (lifetime.isAlive && remainingTries > 0) {
        // The delay comes first, so the first check runs one full delay after monitoring starts.
        delay(monitoringDefaultTryDelayMs)

        logger.debug("Performing remote backend restart check")

        val currentBackendPid: Long = try {
          remoteCommandsExecutor.getBackendPid(remoteIdePath, remoteProjectPath)
        }
        catch (e: IllegalStateException) {
          // A failed read costs one try but keeps lastBackendPid, so a backend that comes back
          // with its old pid counts as no restart.
          remainingTries--
          logger.warn("Remote backend died. waiting for the new pid!")
          continue
        }
        catch (e: RemoteCommandException) {
          remainingTries--
          logger.warn("Remote backend died, but looks like it's not started yet!", e)
          continue
        }

        if (lastBackendPid == currentBackendPid) {
          // Refilling here means only consecutive failures can use up the budget.
          remainingTries = allowedFailures
          logger.debug("Remote backend has the same pid as before. This is fine.")
          continue
        }

        thinClientHandle.notifyReconnect()

        val isRestartedSuccessfully = withModalProgressContext(GatewayBundle.message("reconnecting.to.project.0", remoteProjectPath)) {
          // The new pid is adopted before the search, so the next outer check compares against it.
          lastBackendPid = currentBackendPid
          logger.info("New backend pid: $lastBackendPid")
          var isJoinLinkUpdated = false
          while (lifetime.isAlive && remainingTries > 0) {
            // Every attempt costs a try, whether the status is null or the call throws, and failed
            // pid reads before the restart leave fewer attempts.
            remainingTries--

            try {
              val statusWithSuitableProject = getStatusWithSuitableRemoteProject(remoteCommandsExecutor, remoteIdePath, remoteProjectPath)
              if (statusWithSuitableProject != null) {
                // Both !! and single throw unless exactly one listed project has this path, and
                // the catch below counts that as a failed attempt.
                val link = statusWithSuitableProject.projects!!.single { it.projectPath == remoteProjectPath }.joinLink
                val newJoinLink = URI.create(link)
                logger.info("Found new join link! passing it to client. link=$link")
                thinClientHandle.updateJoinLink(newJoinLink, reconnectIfConnected = true)
                isJoinLinkUpdated = true
                break
              }
              else {
                logger.info("Status for project \"$remoteProjectPath\" is not ready. waiting...")
              }
            }
            catch (t: Throwable) {
              logger.warn("Failed to get status for project \"$remoteProjectPath\". exception:", t)
            }

            delay(monitoringDefaultTryDelayMs)
          }

          // True only when the join link was updated.
          isJoinLinkUpdated
        }
        logger.debug("isRestartedSuccessfully=$isRestartedSuccessfully")
        // A lifetime that ended while reconnecting is no failure to report.
        if (!isRestartedSuccessfully && lifetime.isAlive) {
          thinClientHandle.close()
          Messages.showErrorDialog(
            GatewayBundle.message("dialog.message.failed.to.reconnect.to.remote.project.try.connecting.again"),
            GatewayBundle.message("dialog.title.unable.to.reconnect")
          )
          break
        }
        else {
          // A successful reconnect refills the budget for the next round of monitoring.
          remainingTries = allowedFailures
        }
      }
      // This also fires after the dialog break if the inner loop used up every try.
      if (remainingTries <= 0) {
        logger.warn("Remote backend monitoring failed. stopping")
      }
    }
    catch (t: Throwable) {
      // Exceptions are logged and not rethrown, so the monitor simply ends.
      logger.warn("Unhandled exception in remote host monitoring", t)
    }

  }
}
