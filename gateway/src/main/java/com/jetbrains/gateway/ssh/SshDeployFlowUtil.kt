/*
 * Deploys a remote IDE backend over SSH, or reuses one already on the host, and connects a local
 * thin client to it. The public entry points run their work in a long background context or a
 * modal progress context, and each hands its body to a helper class invoked with the current
 * scope. On the connect path, the remote host status is fetched, matching projects are chosen by
 * exact path and by a join link carrying a "jt" fragment parameter, the client is downloaded, and
 * a tunnel connector opens the link. Restart monitoring then starts if the registry flag is on.
 * Apart from the logger and the constants, no state is shared.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.rd.util.ProgressCoroutineScope
import com.intellij.openapi.rd.util.launchLongBackground
import com.intellij.openapi.rd.util.withLongBackgroundContext
import com.intellij.openapi.rd.util.withModalProgressContext
import com.intellij.openapi.rd.util.withUiContext
import com.intellij.openapi.util.registry.Registry
import com.intellij.remoteDev.hostStatus.UnattendedHostPerProjectStatus
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.process.SshExecProcess
import com.intellij.util.getFragmentParameters
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.deploy.ClientDownloaderForDeploy
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield
import java.io.File
import java.net.URI
import java.net.URL
import java.nio.file.Path
import java.time.Duration
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture

/**
 * Singleton that also serves as the ClientDownloaderForDeploy, through the two downloadThinClient
 * overrides below.
 */
object SshDeployFlowUtil : ClientDownloaderForDeploy {
  val logger: Logger = logger<SshDeployFlowUtil>()

  /**
   * An install counts as complete only when this marker exists as a file under the IDE directory,
   * for example "/opt/ides/1f2e/.expandSucceeded" for remoteIdePath "/opt/ides/1f2e".
   */
  const val expandSucceededMarkerFileName = ".expandSucceeded"
  private const val requiredFreeSpace = 2L * 1024 * 1024 * 1024 // 2GiB

  class NoLinuxFoundOnTheServerException : RuntimeException()

  /**
   * When this registry flag is true, connectToUnattendedHost starts restart monitoring right after
   * the client connects.
   */
  private const val backendRestartMonitoringKey = "remoteDev.ssh.backendRestartMonitoring"

  // every 5 seconds for 1 minute
  internal const val monitoringDefaultRemainingTries = 13
  /**
   * At 5,000 ms between tries, the 13 tries above span 12 intervals, which is 60 seconds.
   */
  internal const val monitoringDefaultTryDelayMs = 5_000L

  /**
   * Returned together with the ThinClientHandle by fullDeployCycle, runInstalledWithoutDeploy and
   * connectWithoutDeploy.
   */
  data class SuccessfulConnectionInfo(
    val sshConfig: SshConfig,
    val ide: InstalledIde,
    val projectPath: String,
  )

  /**
   * Input for connecting to an IDE already present on the host, with idePath being the remote IDE
   * directory.
   */
  data class SshConnectInfo(val sshConfig: SshConfig, val idePath: String, val projectPath: String)

  /**
   * Runs in a long background context and passes context, lifetime and timeout, which defaults to
   * one minute, to the helper that carries out the cycle.
   */
  suspend fun fullDeployCycle(lifetime: Lifetime,
                              context: SshMultistagePanelContext,
                              timeout: Duration = Duration.ofMinutes(1)
  ): Pair<ThinClientHandle, SuccessfulConnectionInfo> {
    logger.info("Deploy cycle started. Context=$context")
    return withLongBackgroundContext { SshDeployFlowUtilFullDeployCycleClosure2(context, lifetime, timeout).invoke(this) }
  }

  /**
   * Falls back to the path as given only when realpath throws RemoteCommandException, so a failure
   * only logs a warning instead of stopping the deploy. Any other exception still propagates.
   */
  internal fun getRealProjectPath(remoteCommandsExecutor: SshCommandsExecutor, projectPath: String): String {
    return try {
      remoteCommandsExecutor.realpath(projectPath)
    } catch (e: RemoteCommandException) {
      logger.warn("Failed to get realpath for '$projectPath'. Continue deploy with initial value.")
      projectPath
    }
  }

  /**
   * Runs the OS check in its own modal progress and then collects the host statuses in a second
   * one. A cancellation during the first step surfaces as ProcessCanceledException.
   */
  suspend fun checkRemoteOsAndGetOpenedProjects(remoteCommandsExecutor: SshCommandsExecutor): List<UnattendedHostStatus> {
    checkRemoteOS(remoteCommandsExecutor)
    return withModalProgressContext(GatewayBundle.message("ssh.deploy.checkingRemoteHost")) {
      SshDeployFlowUtilCheckRemoteOsAndGetOpenedProjectsClosure2(remoteCommandsExecutor).invoke(this)
    }
  }

  /**
   * Modal progress reports a user cancel as CancellationException, and this converts it to
   * ProcessCanceledException for the callers.
   */
  suspend fun checkRemoteOS(remoteCommandsExecutor: SshCommandsExecutor) {
    try {
      withModalProgressContext(GatewayBundle.message("ssh.deploy.checkingRemoteHost")) {
        SshDeployFlowUtilCheckRemoteOSClosure2(remoteCommandsExecutor).invoke(this)
      }
    } catch (e: CancellationException) {
      logger.debug("User cancelled guess os type request")
      throw ProcessCanceledException()
    }
  }

  private fun getSuitableLink(perProject: List<UnattendedHostPerProjectStatus>, remoteProjectPath: String): List<UnattendedHostPerProjectStatus> {
    return perProject.filter { URI.create(it.joinLink).getFragmentParameters()["jt"] != null }.filter { project -> project.projectPath == remoteProjectPath }
  }

  /**
   * Takes the build to fetch from a running host's status. The result is a pair of local paths, or
   * null when nothing was obtained.
   */
  override suspend fun downloadThinClient(hostStatus: UnattendedHostStatus): Pair<Path, Path>? {
    return withModalProgressContext(GatewayBundle.message("ssh.deploy.downloadingThinClient")) {
      SshDeployFlowUtilDownloadThinClientClosure2(hostStatus).invoke(this)
    }
  }

  /**
   * Same as the overload above, but the build is named directly by number.
   */
  override suspend fun downloadThinClient(buildNumber: String): Pair<Path, Path>? {
    return withModalProgressContext(GatewayBundle.message("ssh.deploy.downloadingThinClient")) {
      SshDeployFlowUtilDownloadThinClientClosure4(buildNumber).invoke(this)
    }
  }

  /**
   * Both checks throw IllegalStateException through error(), so a host running outside unattended
   * mode, or one with a null or empty project list, stops the flow.
   */
  internal fun checkIfIdeRunningProperly(hostStatus: UnattendedHostStatus) {
    if (!hostStatus.unattendedMode) error("Remote IDE Backend running in not unattended mode")
    if (hostStatus.projects.isNullOrEmpty()) error("Remote IDE Backend has no projects opened")
  }

  /**
   * Returns the host status as a Deferred and the client download as a CompletableFuture, so the
   * caller can await each of them separately.
   */
  internal suspend fun asyncDeployHostAndDownloadClient(context: SshMultistagePanelContext,
                                                        remoteCommandsExecutor: SshCommandsExecutor,
                                                        remoteProjectPath: String,
                                                        buildNumberToDeploy: String?,
                                                        timeout: Duration): Pair<Deferred<UnattendedHostStatus?>, CompletableFuture<Pair<Path, Path>?>> {
    return coroutineScope {
      SshDeployFlowUtilAsyncDeployHostAndDownloadClientClosure2(context, remoteCommandsExecutor, remoteProjectPath, timeout, buildNumberToDeploy).invoke(this)
    }
  }

  /**
   * Fetches a fresh status for the same IDE path and project rather than reusing oldHostStatus's
   * project list and join links.
   */
  internal suspend fun connectToExistingBackend(lifetime: Lifetime,
                                                remoteCommandsExecutor: SshCommandsExecutor,
                                                oldHostStatus: UnattendedHostStatus,
                                                remoteProjectPath: String): ThinClientHandle {
    val updatedHostStatus = remoteCommandsExecutor.getHostIdeStatus(oldHostStatus.idePath, remoteProjectPath)
    return connectToUnattendedHost(lifetime, updatedHostStatus, remoteCommandsExecutor, remoteProjectPath)
  }

  internal suspend fun connectToUnattendedHost(lifetime: Lifetime,
                                               hostStatus: UnattendedHostStatus,
                                               remoteCommandsExecutor: SshCommandsExecutor,
                                               remoteProjectPath: String,
                                               guestDownloadData: Pair<Path, Path>? = null): ThinClientHandle {
    // Requires hostStatus.projects to be non-null, or !! throws NullPointerException. Zero matches
    // raise IllegalStateException.
    val suitableProjects = getSuitableLink(hostStatus.projects!!, remoteProjectPath)
    if (suitableProjects.isEmpty()) error("No suitable projects found on remote.")

    // With two or more matches, the user chooses on the UI thread and a null choice yields
    // ThinClientHandle.terminated. With exactly one match, that project is used without asking.
    val desiredProject = if (suitableProjects.size > 1) {
      withUiContext { SshDeployFlowUtilConnectToUnattendedHostDesiredProjectClosure(suitableProjects).invoke(this) }
    }
    else suitableProjects.toList().first()

    if (desiredProject == null) return ThinClientHandle.terminated

    val tcpJoinLink = URI.create(desiredProject.joinLink)
    // the client has to be available locally before connecting
    guestDownloadData ?: downloadThinClient(hostStatus) ?: error("Failed to download JetBrains Client")

    // The tunnel reuses the executor's raw SSH credentials, so it reaches the same host as the
    // remote commands.
    val connector = ClientOverSshTunnelConnector(lifetime, SshHostTunnelConnector(remoteCommandsExecutor.rawCredentials))
    val thinClientHandle = connector.connect(tcpJoinLink)

    // Monitoring is bound to the same lifetime as the connection and uses the pid the host
    // reported when the status was taken.
    if (Registry.`is`(backendRestartMonitoringKey)) {
      val remoteIdePath = hostStatus.idePath
      startBackendRestartMonitoring(lifetime, hostStatus.appPid, remoteIdePath, remoteProjectPath, thinClientHandle, remoteCommandsExecutor)
    }
    return thinClientHandle
  }

  /**
   * An installed IDE path wins. Otherwise the base directory gets the download hash appended: with
   * downloadLocation null or "", defaultRemoteIdeDir "/opt/ides" and hash "1f2e", the result is
   * "/opt/ides/1f2e".
   */
  fun getRemoteIdePath(context: SshMultistagePanelContext, remoteCommandsExecutor: SshCommandsExecutor, remoteHostDownloader: RemoteHostBackendDownloader): String {
    return context.ide?.pathToIde ?: run {
      val urlHash = remoteHostDownloader.downloadHash
      val customRemoteDeployDir = context.downloadLocation
      val basePath = if (customRemoteDeployDir.isNullOrEmpty()) {
        remoteCommandsExecutor.defaultRemoteIdeDir
      } else customRemoteDeployDir
      "$basePath/$urlHash"
    }
  }

  /**
   * The when is used as an expression, so every SshDownloadMethod value must have a branch.
   * Missing inputs throw before any downloader is built.
   */
  fun createTarGzDownloader(context: SshMultistagePanelContext): RemoteHostBackendDownloader {
    return when (context.downloadMethod) {
      SshDownloadMethod.CustomizedLink -> {
        val downloadUrl = context.customDownloadLink ?: throw IllegalStateException("Custom download link is null")
        when {
          downloadUrl.isEmpty() -> throw IllegalArgumentException("download link is empty")
          else -> run {
            // The URL constructor throws MalformedURLException for a malformed or unknown-protocol
            // link, and toURI throws URISyntaxException. The converted value is discarded.
            URL(downloadUrl).toURI() // check that it's valid url
            LinkRemoteHostDownloader(downloadUrl)
          }
        }
      }
      SshDownloadMethod.SftpUpload -> {
        val pathToLocalTarGz = context.pathToLocalTarGzToUpload ?: throw IllegalStateException("local tar gz path is null")
        SftpRemoteHostDownloader(File(pathToLocalTarGz))
      }
    }
  }

  /**
   * Statuses with a null project list are dropped. A status is kept if any of its projects has
   * exactly remoteProjectPath.
   */
  internal suspend fun getSuitableProjects(remoteCommandsExecutor: SshCommandsExecutor, remoteProjectPath: String): List<UnattendedHostStatus> {
    val openedProjects = checkRemoteOsAndGetOpenedProjects(remoteCommandsExecutor)
    return openedProjects.filter { hostStatus -> hostStatus.projects?.any { it.projectPath == remoteProjectPath } ?: false }
  }

  /**
   * A result of 0 stops the old backend and returns null, which tells the caller to continue with
   * a new deploy. A result of 1 connects to the existing backend. A result of 2, or any other
   * value such as a closed dialog, cancels with ProcessCanceledException.
   */
  internal suspend fun checkProjectAlreadyOpened(lifetime: Lifetime,
                                                 remoteCommandsExecutor: SshCommandsExecutor,
                                                 oldHostStatus: UnattendedHostStatus,
                                                 remoteProjectPath: String,
                                                 productToDeploy: String): ThinClientHandle? {
    logger.info("Ide is already opened for this project. showing dialog")
    val dialogResult: Int = withUiContext {
      SshDeployFlowUtilCheckProjectAlreadyOpenedDialogResultClosure(oldHostStatus, productToDeploy).invoke(this)
    }

    logger.info("User decided: $dialogResult")

    return when (dialogResult) {
      0 -> {
        GatewayUsagesCollector.onUseNewBackendClick()
        logger.info("Killing old ide backend. Will use new one")

        withModalProgressContext(GatewayBundle.message("stopping.previous.backend")) {
          SshDeployFlowUtilCheckProjectAlreadyOpenedClosure2(remoteCommandsExecutor, oldHostStatus, remoteProjectPath).invoke(this)
        }
        // This return leaves the whole function from inside the when branch, so the branch never
        // yields a value.
        return null
      }
      1 -> {
        GatewayUsagesCollector.onUseOldBackendClick()
        logger.info("Using old IDE Backend")
        connectToExistingBackend(lifetime, remoteCommandsExecutor, oldHostStatus, remoteProjectPath)
      }
      2 -> {
        logger.info("Cancelling the deployment")
        throw ProcessCanceledException()
      }
      else -> throw ProcessCanceledException()
    }
  }

  /**
   * Returns true only when the marker exists as a file, which means a partly expanded install
   * reads as not installed.
   */
  internal fun checkIdeProperlyInstalled(remoteCommandsExecutor: SshCommandsExecutor, remoteIdePath: String): Boolean {
    return remoteCommandsExecutor.isPathPresentOnRemote("$remoteIdePath/$expandSucceededMarkerFileName", FileSystemItem.File)
  }

  /**
   * Skips the deploy for an IDE already on the host but still runs under the given timeout, which
   * defaults to one minute.
   */
  suspend fun runInstalledWithoutDeploy(lifetime: Lifetime,
                                        connectInfo: SshConnectInfo,
                                        timeout: Duration = Duration.ofMinutes(1)
  ): Pair<ThinClientHandle, SuccessfulConnectionInfo> {
    return withLongBackgroundContext { SshDeployFlowUtilRunInstalledWithoutDeployClosure2(connectInfo, timeout, lifetime).invoke(this) }
  }


  /**
   * Takes no timeout, and everything after the call is left to the helper.
   */
  suspend fun connectWithoutDeploy(
    lifetime: Lifetime,
    connectInfo: SshConnectInfo
  ): Pair<ThinClientHandle, SuccessfulConnectionInfo> {
    return withLongBackgroundContext { SshDeployFlowUtilConnectWithoutDeployClosure2(connectInfo, lifetime).invoke(this) }
  }

  /**
   * Launched on the given lifetime, so the background work is tied to that lifetime instead of to
   * the caller's coroutine.
   */
  private fun startBackendRestartMonitoring(
    lifetime: Lifetime,
    startingBackendPid: Long,
    remoteIdePath: String,
    remoteProjectPath: String,
    thinClientHandle: ThinClientHandle,
    remoteCommandsExecutor: SshCommandsExecutor
  ) {
    lifetime.launchLongBackground {
      SshDeployFlowUtilStartBackendRestartMonitoringClosure(startingBackendPid, lifetime, remoteCommandsExecutor, remoteIdePath, remoteProjectPath, thinClientHandle).invoke(this)
    }
  }

  /**
   * First installs in a determinate modal progress, then opens the project in a second one. It
   * returns null when openProject yields no status.
   */
  internal suspend fun deployHost(remoteCommandsExecutor: SshCommandsExecutor,
                                  remoteProjectPath: String,
                                  remoteIdePath: String,
                                  remoteHostDownloader: RemoteHostBackendDownloader,
                                  timeout: Duration): UnattendedHostStatus? {
    withModalProgressContext(GatewayBundle.message("ssh.deploy.connectingToHost"), isIndeterminate = false) {
      SshDeployFlowUtilDeployHostClosure2(remoteCommandsExecutor, remoteIdePath, remoteHostDownloader).invoke(this)
    }
    return openProject(remoteCommandsExecutor, remoteProjectPath, remoteIdePath, timeout)
  }

  internal suspend fun openProject(remoteCommandsExecutor: SshCommandsExecutor,
                                   remoteProjectPath: String,
                                   remoteIdePath: String,
                                   timeout: Duration): UnattendedHostStatus? {
    val status: UnattendedHostStatus? = withModalProgressContext(GatewayBundle.message("ssh.deploy.connectingToHost"), isIndeterminate = false) {
      SshDeployFlowUtilOpenProjectStatusClosure(remoteCommandsExecutor, remoteIdePath, remoteProjectPath, timeout).invoke(this)
    }
    logger.info("hostStatus: $status")
    return status
  }

  /**
   * The failure condition is the remote backend check. Stderr is read only after the local process
   * has exited, while stdout is read either way. Both are logged and carried in the thrown
   * RemoteCommandException.
   */
  internal fun checkBackendProcessAlive(remoteCommandsExecutor: SshCommandsExecutor, remoteProjectPath: String, process: SshExecProcess) {
    if (!remoteCommandsExecutor.isBackendHostProcessAlive(remoteProjectPath)) {
      val stderr = if (process.isAlive) "" else readAllAvailableBuffer(process.errorStream)
      val stdout = readAllAvailableBuffer(process.inputStream)
      logger.warn("Backend died. stdout:\"$stdout\"")
      logger.warn("Backend died. stderr:\"$stderr\"")
      throw RemoteCommandException("Backend IDE was not started successfully",
                                   "remote-dev-server.sh run \"$remoteProjectPath\"",
                                   RemoteCredentialsExecResult(process.exitValue(), stdout, stderr))
    }
  }

  /**
   * startTime must come from System.nanoTime, since only a difference between two such values is
   * meaningful. For example, with a one-minute timeout (60,000,000,000 ns) and 61 s elapsed, this
   * throws IllegalStateException.
   */
  internal fun errorOnTimeout(startTime: Long, timeout: Duration, errorMessage: String) {
    val elapsedNs = System.nanoTime() - startTime
    if (elapsedNs > timeout.toNanos()) error(errorMessage)
  }

  /**
   * Covers three cancellation sources in turn: the progress indicator, the coroutine machinery
   * through yield, and the progress scope itself.
   */
  internal suspend fun checkCancellation(
    indicator: ProgressIndicator,
    progressCoroutineScope: ProgressCoroutineScope
  ) {
    indicator.checkCanceled()
    yield() // throw CE if needed (if cancelled or if parent coroutine fails)
    if (!progressCoroutineScope.isActive) throw ProcessCanceledException()
  }

  /**
   * Any failure of the status query is logged and yields null, so callers can poll until a usable
   * status appears.
   */
  internal fun getStatusWithSuitableRemoteProject(sshCommandsExecutor: SshCommandsExecutor,
                                                  remoteIdePath: String,
                                                  remoteProjectPath: String): UnattendedHostStatus? {
    val hostStatus = try {
      sshCommandsExecutor.getHostIdeStatus(remoteIdePath, remoteProjectPath)
    } catch (e: Throwable) {
      logger.warn(e)
      return null
    }
    logger.info("Temporary status: $hostStatus")
    if (hostStatus.projects != null) {
      // singleOrNull gives null for zero matches and also for two or more, so duplicate entries
      // for one path never count as ready. A single match with an empty joinLink also returns
      // null.
      val filteredProjectInfo = hostStatus.projects!!.filter { it.projectPath == remoteProjectPath }.singleOrNull()
      if (filteredProjectInfo != null && filteredProjectInfo.joinLink.isNotEmpty()) {
        return hostStatus
      }
    }
    return null
  }
}
