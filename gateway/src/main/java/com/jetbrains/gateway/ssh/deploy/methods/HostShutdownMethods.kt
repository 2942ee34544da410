package com.jetbrains.gateway.ssh.deploy.methods

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Version
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.RemoteCommandException
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

internal object HostShutdownMethods {
    private val logger = Logger.getInstance(HostShutdownMethods::class.java)

    /**
     * Does Host shutdown via remote call. If [forceIfNeeded] is set, waits for it to happen
     * by calling [HighLevelHostAccessor.isBackendHostProcessAlive] every second within the timeout.
     * If the timeout expires and the IDE is alive, it gets killed via [HighLevelHostAccessor.killHostIde].
     *
     * For IDE versions 231.4840 and newer (or 231 snapshots) it uses the soft shutdown command.
     *
     * For older builds it uses [HighLevelHostAccessor.killHostIde].
     */
    suspend fun shutdownBackend(executor: HighLevelHostAccessor, idePath: ShellArgument.RemotePath, projectPath: ShellArgument.RemotePath, forceIfNeeded: Boolean = true) {
        val canShutdownGracefully = try {
            // The part after the first dash is parsed, so a version such as "X-231.4840" yields
            // "231.4840"; a string with no dash throws and falls back to killing.
            val appVersion = executor.getHostIdeStatus(idePath, projectPath).appVersion.split("-")[1]
            val parsedVersion = Version.parseVersion(appVersion)
            (parsedVersion?.isOrGreaterThan(231, 4840) ?: false) ||
              (parsedVersion?.isOrGreaterThan(231) == true && appVersion.contains("SNAPSHOT"))
        }
        catch (e: Exception) {
            // Any failure to read or parse the status means the build is treated as too old for
            // the soft shutdown.
            false
        }
        try {
            if (canShutdownGracefully) {
                executor.backendShutdown(idePath, projectPath)
            }
            else {
                executor.killHostIde(idePath, projectPath)
            }
        }
        catch (e: RemoteCommandException) {
            logger.warn("Remote IDE shutdown failed.", e)
            // Without forcing, the caller sees the failure; with forcing, the wait and kill below
            // still run.
            if (!forceIfNeeded) throw e
        }

        val retryDelay = 1.seconds
        val timeout = 5.seconds

        if (forceIfNeeded) {
            val startTime = System.currentTimeMillis()
            // Polls roughly five times, one second apart, before falling back to a kill.
            while (System.currentTimeMillis() < startTime + timeout.inWholeMilliseconds) {
                if (!executor.isBackendHostProcessAlive(projectPath)) {
                    return
                }
                delay(retryDelay.inWholeMilliseconds)
            }

            logger.warn("Remote IDE hasn't been shut down in ${timeout.toString(DurationUnit.SECONDS)}")
            logger.info("Trying to kill the remote IDE.")

            // Reached only when the process was still alive at every check within the timeout.
            executor.killHostIde(idePath, projectPath)
        }
    }
}
