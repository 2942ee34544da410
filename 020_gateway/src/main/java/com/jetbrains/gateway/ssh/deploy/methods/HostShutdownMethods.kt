/*
 * Stops a remote IDE backend by sending either a graceful shutdown or a kill, chosen from the
 * version the host IDE reports. When forcing is allowed, it then polls until the process is gone,
 * for up to five seconds, and kills the IDE if it is still alive.
 */
package com.jetbrains.gateway.ssh.deploy.methods

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.Version
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.RemoteCommandException
import com.jetbrains.gateway.ssh.deploy.ShellArgument.RemotePath
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

object HostShutdownMethods {
  private val logger: Logger = logger<HostShutdownMethods>()

  suspend fun shutdownBackend(executor: HighLevelHostAccessor, idePath: RemotePath, projectPath: RemotePath,
                              pidToMonitor: Long?,
                              forceIfNeeded: Boolean = true) {

    val shutdownWithStatus = try {
      val gatewayIdeStatus = executor.getHostIdeStatus(idePath, projectPath)
      // The second dash-separated part is parsed, so "IU-231.5000" gives 231.5000, which meets the
      // 231.4840 threshold; a value with no dash throws and falls back to a kill.
      val versionNumber = gatewayIdeStatus.appVersion.split("-")[1]
      Version.parseVersion(versionNumber).let { version ->
        version?.isOrGreaterThan(231, 4840) ?: false || (version?.isOrGreaterThan(231) == true && versionNumber.contains("SNAPSHOT"))
      }
    }
    catch (e: Exception) {
      // silently fail and fall back to killing the IDE
      false
    }
    try {
      if (shutdownWithStatus) {
        executor.backendShutdown(idePath, projectPath)
      }
      else {
        executor.killHostIde(idePath, projectPath)
      }
    }
    catch (e: RemoteCommandException) {
      logger.warn("Remote IDE shutdown failed.", e)
      // With forcing, the failure is only logged and the wait-then-kill steps below still run.
      if (!forceIfNeeded) {
        throw e
      }
    }

    val shutdownTimeout = 5.toDuration(DurationUnit.SECONDS)
    if (!forceIfNeeded) return
    // Wait until the IDE stops or until a timeout is reached.
    val start = System.currentTimeMillis()
    // Polls about once a second; the first check that finds the process gone ends the call.
    while (start + shutdownTimeout.inWholeMilliseconds > System.currentTimeMillis()) {
      if (pidToMonitor != null) {
        if (!executor.isPidAlive(pidToMonitor.toInt())) return
      }
      else {
        if (!executor.isBackendHostProcessAlive(projectPath)) return
      }
      delay(1.toDuration(DurationUnit.SECONDS).inWholeMilliseconds)
    }

    logger.warn("Remote IDE hasn't been shut down in ${shutdownTimeout.toString(DurationUnit.SECONDS)}")
    logger.info("Trying to kill the remote IDE.")
    // A failure of this final kill is not caught here.
    executor.killHostIde(idePath, projectPath)
  }
}
