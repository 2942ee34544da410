/*
 * Deploys Fleet to a remote host: downloads a launcher into /tmp, marks it executable with chmod,
 * then runs it to publish a workspace for the remote project. The launcher's stdout is scanned for
 * a join line, and its URL is opened in the local browser.
 */
package com.jetbrains.gateway.ssh.fleet

import com.intellij.ide.BrowserUtil
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.remoteDev.util.createSubProgress
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.TransferProgressAdapter
import com.jetbrains.gateway.ssh.deploy.DeployTargetInfo
import com.jetbrains.gateway.ssh.deploy.LoggingHostCommandExecutorWrapper
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.util.makeRemotePath
import com.jetbrains.rd.util.lifetime.Lifetime

import java.net.URI

import kotlin.streams.asSequence
import kotlin.time.Duration.Companion.hours

object FleetDeployFlowUtil {
  suspend fun fullDeployCycle(
    progress: ProgressIndicator,
    connectionLifetime: Lifetime,
    context: HostDeployInputs.FullySpecified
  ) {
    val deployTarget: DeployTargetInfo = context.deployTarget
    val exec: LoggingHostCommandExecutorWrapper = context.loggingCommandExecutor
    // Throws IllegalArgumentException unless ideInfo is present and names FLEET, so the later
    // build-number lookup always has ideInfo.
    require(deployTarget.ideInfo?.product == IntelliJPlatformProduct.FLEET)
    val uri: URI

    // Only download-based targets are handled; any other target fails with IllegalStateException
    // before anything touches the host.
    when (deployTarget) {
      is DeployTargetInfo.DeployWithDownload -> uri = deployTarget.downloadUrl
      else -> error("Not implemented")
    }
    val hostAccessor = context.hostAccessor

    // 1. download
    val transferSubProgress = createSubProgress(progress, 1.0)
    val progressShadow = TransferProgressAdapter(transferSubProgress, 1.hours.inWholeMilliseconds)
    // The path is keyed by build number, e.g. build 1.2 gives /tmp/fleet-launcher-1.2.
    val fleetLauncherRemoteRawPath = "/tmp/fleet-launcher-${deployTarget.ideInfo?.buildNumber}"
    val fleetLauncherRemotePath = hostAccessor.makeRemotePath(fleetLauncherRemoteRawPath)
    hostAccessor.downloadFile(progress, uri, fleetLauncherRemotePath, progressShadow)

    // 2. +x
    exec.executeCommand(
      Lifetime.eternal,
      *arrayOf(
        ShellArgument.PlainText("chmod"),
        ShellArgument.PlainText("+x"),
        fleetLauncherRemotePath
      )
    )

    // 3. exec
    // todo: handle failed process
    val executionResult = exec.executeCommand(
      Lifetime.eternal,
      *arrayOf(
        fleetLauncherRemotePath,
        ShellArgument.PlainText("launch"),
        ShellArgument.PlainText("workspace"),
        ShellArgument.PlainText("--"),
        ShellArgument.PlainText("--publish"),
        ShellArgument.PlainText("--enableSmartMode"),
        ShellArgument.PlainText("--projectDir=" + context.remoteProjectPath)
      )
    )

    val streams = executionResult.extractStreams()
    val prefixToTest = "- Join this workspace using URL: "

    // Lines are read lazily, and find stops at the first matching line, leaving later output
    // unread.
    val lines = streams.stdout.bufferedReader(Charsets.UTF_8).lines().asSequence()
    val line = lines.find { it.startsWith(prefixToTest) }
    // With no matching line, nothing opens and the function returns normally.
    if (line != null) {
      // Drops the prefix and trims surrounding whitespace, leaving just the URL.
      val link = line.substring(prefixToTest.length).trim()
      BrowserUtil.open(link)
    }
  }
}
