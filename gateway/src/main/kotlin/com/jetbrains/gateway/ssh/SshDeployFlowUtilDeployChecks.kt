@file:JvmName("SshDeployFlowUtilDeployChecks")
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.rd.util.withUiContext
import com.intellij.openapi.ui.Messages
import com.intellij.util.Futures
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.deploy.DeployException
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.ShellFacade

// The host checks of the worker-based deploy (DeployFlowUtil): what the host must offer before a backend
// is deployed on it.

private val logger = Logger.getInstance("#com.jetbrains.gateway.ssh.SshDeployFlowUtilDeployChecks")

/**
 * 1024³ = 1,073,741,824; compared with getAvailableSpace, so that result is taken as bytes.
 */
private const val BYTES_IN_GIB = 1024L * 1024 * 1024
/**
 * The division treats getAvailableMemory as kilobytes: 3,145,728 / 1,048,576 = 3.0 GiB, below the
 * recommended 4.
 */
private const val KILOBYTES_IN_GIB = 1024L * 1024
private const val recommendedMemoryGib = 4L
private const val recommendedCpuCount = 2L
private const val requiredFreeSpaceGib = 2L

/** False (after telling the user) when the host does not run Linux. */
suspend fun SshDeployFlowUtil.checkRemoteOS(progress: ProgressIndicator, shell: ShellFacade): Boolean {
  progress.text = GatewayBundle.message("ssh.deploy.checkingRemoteHost")
  // Only Linux passes; macOS, Windows and Unknown all get the error dialog.
  if (shell.os.osKind == DeployTargetOS.OSKind.Linux) return true
  logger.warn("Unsupported host OS ${shell.os} on ${shell.host}")
  withUiContext {
    Messages.showErrorDialog(GatewayBundle.message("ssh.deploy.no.linux.found"), GatewayBundle.message("ssh.deploy.select.linux"))
  }
  return false
}

/** Makes the backend's cache and config folders on the host. */
suspend fun SshDeployFlowUtil.prepareCacheAndConfigDirectories(progress: ProgressIndicator, hostAccessor: HighLevelHostAccessor) {
  progress.text2 = GatewayBundle.message("ssh.deploy.checkingRemoteHost")
  // Cache before config; if creating the first fails, the second is not attempted.
  hostAccessor.createPathOnRemote(hostAccessor.getCachePath())
  hostAccessor.createPathOnRemote(hostAccessor.getConfigPath())
}

/** True with no message when the host has the recommended memory; false with the reason otherwise. */
suspend fun SshDeployFlowUtil.checkAvailableMemory(progress: ProgressIndicator, hostAccessor: HighLevelHostAccessor): Pair<Boolean, String> {
  val memoryGib = hostAccessor.getAvailableMemory().toDouble() / KILOBYTES_IN_GIB
  // Memory is only a recommendation: false just carries the message, nothing here stops the
  // deploy.
  if (memoryGib >= recommendedMemoryGib) return true to ""
  // One decimal in the JVM's default locale, so the text may read "3.5" or "3,5".
  return false to GatewayBundle.message("ssh.deploy.requirements.memory", String.format("%.1f", memoryGib), recommendedMemoryGib)
}

/** True with no message when the host has the recommended CPU count; false with the reason otherwise. */
suspend fun SshDeployFlowUtil.checkCPUCount(progress: ProgressIndicator, hostAccessor: HighLevelHostAccessor): Pair<Boolean, String> {
  val cpuCount = hostAccessor.getCPUCount()
  if (cpuCount >= recommendedCpuCount) return true to ""
  return false to GatewayBundle.message("ssh.deploy.requirements.cpu", cpuCount, recommendedCpuCount)
}

/** Whether a port on the host can be reached through a tunnel of [tunnelConnector]. */
suspend fun SshDeployFlowUtil.checkPortForwarding(progress: ProgressIndicator,
                                                  hostAccessor: HighLevelHostAccessor,
                                                  tunnelConnector: SshHostTunnelConnector): Pair<Boolean, String> {
  val works = try {
    hostAccessor.testPortForwarding(SshDeployFlowUtilCheckPortForwardingResClosure(tunnelConnector))
  }
  catch (t: Throwable) {
    // Rethrown so cancelling the deploy is not reported as a port forwarding failure.
    if (Futures.isCancellation(t)) throw t
    logger.warn("Port forwarding check failed", t)
    // Any other error means "forwarding does not work", never a failed deploy.
    false
  }
  return works to (if (works) "" else GatewayBundle.message("ssh.deploy.requirements.port.forwarding"))
}

/** Whether the host's file system supports the file locks the backend takes. */
suspend fun SshDeployFlowUtil.checkFileLockingSupport(progress: ProgressIndicator, hostAccessor: HighLevelHostAccessor): Boolean =
  hostAccessor.checkFileLockingSupport().trim().toBoolean()

/** Fails the deploy when the host's install folder has less free space than a backend needs. */
suspend fun SshDeployFlowUtil.checkAvailableSpace(progress: ProgressIndicator, hostAccessor: HighLevelHostAccessor) {
  // The home folder is measured while the default dist folder does not exist yet, so an existing
  // path is always checked.
  val space = hostAccessor.getAvailableSpace(hostAccessor.getDefaultDistDir().let { dir ->
    if (hostAccessor.isPathPresentOnRemote(dir, FileSystemItem.Directory)) dir else hostAccessor.getHomeDir()
  })
  // Strictly less: exactly 2 GiB, 2,147,483,648 bytes, passes.
  if (space < requiredFreeSpaceGib * BYTES_IN_GIB) {
    throw DeployException(GatewayBundle.message("ssh.deploy.not.enough.disk.space", requiredFreeSpaceGib))
  }
}

/** The project path with symbolic links resolved; the path as given when the host cannot resolve it. */
suspend fun SshDeployFlowUtil.getRealProjectPath(worker: HighLevelHostAccessor, projectPath: ShellArgument.RemotePath): ShellArgument.RemotePath =
  try {
    worker.realpath(projectPath)
  }
  catch (t: Throwable) {
    // Cancellation is rethrown rather than treated as an unresolvable path.
    if (Futures.isCancellation(t)) throw t
    logger.warn("Failed to get realpath for '$projectPath'. Continue deploy with initial value.")
    // The warning is logged without the exception; the deploy goes on with the unresolved path.
    projectPath
  }
