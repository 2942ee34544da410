/*
 * Downloads a Fleet launcher to a remote host, starts a published workspace for the remote
 * project, and opens the join URL it prints in the local browser. The launcher goes into a /tmp
 * folder named by build number and is made executable before it runs. Only download-based deploy
 * targets are handled.
 */
package com.jetbrains.gateway.ssh.fleet

import com.intellij.ide.BrowserUtil
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.remoteDev.util.createSubProgress
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.TransferProgressAdapter
import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithRawStreams
import com.jetbrains.gateway.ssh.deploy.DeployTargetInfo
import com.jetbrains.gateway.ssh.deploy.ShellArgument.PlainText
import com.jetbrains.gateway.ssh.util.makeRemotePath
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlin.streams.jdk8.asSequence

object FleetDeployFlowUtil {
  /**
   * Marks the stdout line carrying the join URL; the trimmed text after it is opened.
   */
  private const val LAUNCHER_URL_PREFIX = "- Join this workspace using URL: "

  suspend fun fullDeployCycle(
    progress: ProgressIndicator,
    connectionLifetime: Lifetime,
    context: HostDeployInputs.FullySpecified
  ) {
    val target = context.deployTarget

    val executor = context.loggingCommandExecutor
    // Throws IllegalArgumentException unless the product is Fleet, including when ideInfo is null.
    require(target.ideInfo?.product == IntelliJPlatformProduct.FLEET)
    val launcherPath = when (target) {
      is DeployTargetInfo.DeployWithDownload -> {
        val hostAccessor = context.hostAccessor
        // The 3600000L value is one hour in milliseconds.
        val adapter = TransferProgressAdapter(progress.createSubProgress(1.0), 3600000L)
        val downloadFolder = "/tmp/fleet-launcher-${target.ideInfo?.buildNumber}"
        val path = makeRemotePath(hostAccessor, downloadFolder)
        hostAccessor.downloadFile(progress, target.downloadUrl, path, adapter)
        path
      }
      else -> error("Not implemented")
    }

    // Must run before the launch below, or the downloaded file can't execute.
    executor.executeCommand(
      Lifetime.Eternal,
      PlainText("chmod"),
      PlainText("+x"),
      launcherPath
    )

    // The cast throws ClassCastException if the executor returns another result type.
    val res = executor.executeCommand(
      Lifetime.Eternal,
      launcherPath,
      PlainText("launch"),
      PlainText("workspace"),
      PlainText("--"),
      PlainText("--publish"),
      PlainText("--enableSmartMode"),
      PlainText("--projectDir=${context.remoteProjectPath}")
    ) as CommandExecutionResultWithRawStreams

    val stdout = res.extractStreams().stdout

    val url = stdout
      .bufferedReader()
      .lines()
      .asSequence()
      .firstOrNull { line -> line.startsWith(LAUNCHER_URL_PREFIX) }
      ?.substring(LAUNCHER_URL_PREFIX.length)
      ?.trim()

    // If no line starts with the prefix, nothing opens and the function just returns.
    if(url != null) {
      BrowserUtil.open(url)

    }
  }
}
