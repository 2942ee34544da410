/*
 * Gathers diagnostic logs for remote development connections: it copies local thin-client log
 * folders into the local log directory and downloads remote IDE log folders as tar.gz archives.
 * collectLogs goes through every recent connection. collectLogsPerProject handles one SSH project
 * and returns the paths it gathered. For each host, a shell is built from the subclass's executor
 * and a Go worker is deployed on it, because the worker resolves the remote log directories.
 * Client copies always run before remote downloads. Subclasses supply the connection source, the
 * executor and a hook for download errors specific to their provider.
 */
package com.jetbrains.gateway.api

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.runAndLogException
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.BuildNumber
import com.intellij.openapi.util.io.FileUtil
import com.intellij.remoteDev.util.createSubProgress
import com.intellij.util.application
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.GoHighLevelHostAccessor
import com.jetbrains.gateway.ssh.GoWorkerDeployer
import com.jetbrains.gateway.ssh.LocalRecentConnectionsManager
import com.jetbrains.gateway.ssh.deploy.HostCommandExecutor
import com.jetbrains.gateway.ssh.deploy.ShellArgument.PlainText
import com.jetbrains.gateway.ssh.deploy.ShellArgument.RemotePath
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.getBuildNumberWithProductCode
import com.jetbrains.gateway.ssh.panels.RecentProject
import com.jetbrains.gateway.ssh.panels.RecentProjectModel
import com.jetbrains.gateway.ssh.panels.recentConnections.SshRecentProject
import com.jetbrains.gateway.ssh.util.getDefaultClientLogPath
import com.jetbrains.gateway.ssh.util.makeRemotePath
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Path

/**
 * TConfig is the connection configuration type kept in the recents manager and passed to
 * getExecutor.
 */
abstract class RemoteLogCollectorBase<TConfig : Any> : RemoteLogCollector {

  protected val logger: Logger = logger<RemoteLogCollectorBase<*>>()

  /**
   * Equality covers all three fields, which lets the sets in getRemoteIDELogPaths drop repeated
   * entries.
   */
  private data class RemoteIDELog(val name: String, val ideLogDir: String, val localArchive: Path)
  /**
   * Equality covers all three fields, so getClientLogPaths keeps one entry per distinct build.
   */
  private data class LocalClientLog(val name: String, val clientLogDir: File, val destLogDir: File)

  data class NamedPath(val name: String, val path: Path)
  data class CollectedLogs(val clientLogs: List<NamedPath>, val hostLogs: List<NamedPath>)

  protected abstract val recentConnectionsManager: LocalRecentConnectionsManager<TConfig>
  protected abstract fun getExecutor(config: TConfig): HostCommandExecutor
  protected abstract suspend fun tryGetUserHomeDir(shell: ShellFacade): RemotePath?
  protected abstract val collectorIdForPaths: String
  /**
   * Returns true when the subclass has handled the failure itself, in which case
   * downloadLogsFromRemote skips its generic warning.
   */
  protected abstract fun processProviderSpecificDownloadException(e: Throwable): Boolean

  /**
   * Each connection runs inside runAndLogException, so a failure on one host is logged and the
   * loop goes on to the next.
   */
  override suspend fun collectLogs(indicator: ProgressIndicator) {
    val recentConnections = recentConnectionsManager.getRecents()
    recentConnections.forEach { recentConnection ->
      logger.runAndLogException {
        val projects = recentConnection.projects
        // Connections with no projects are skipped before any executor is built or worker
        // deployed.
        if (projects.isEmpty()) return@forEach

        val executor = getExecutor(recentConnection.config)
        val shell = ShellFacade.fromExecutor(executor)
        val goHighLevelHostAccessor = GoWorkerDeployer.deploy(indicator, shell)

        copyLogsFromClients(indicator, *getClientLogPaths(projects).toTypedArray())
        downloadLogsFromRemote(
          indicator,
          shell,
          *getRemoteIDELogPaths(goHighLevelHostAccessor, projects).toTypedArray()
        )
      }
    }
  }

  /**
   * Returns null for non-SSH projects, when the executor can't be created, or when status, product
   * info or build number is missing. Other exceptions show an error dialog and still return
   * whatever was gathered before the failure.
   */
  override suspend fun collectLogsPerProject(indicator: ProgressIndicator, config: Any, project: RecentProject): CollectedLogs? {
    val clientLogs = mutableListOf<NamedPath>()
    val hostLogs = mutableListOf<NamedPath>()

    if(project !is SshRecentProject) return null
    @Suppress("UNCHECKED_CAST")
    val configuration = (config as? TConfig) ?: return null

    // A failure to create the executor yields null here rather than an empty result.
    val executor = try {
      getExecutor(configuration)
    } catch (e: Exception) {
      return null
    }

    try {
      val shell = ShellFacade.fromExecutor(executor)
      val goHighLevelHostAccessor = GoWorkerDeployer.deploy(indicator, shell)

      // These early returns sit inside the try block, so they leave the method with null instead
      // of reaching the final CollectedLogs.
      val ideFromStatus = project.ideFromStatus ?: return null
      val productInfo = ideFromStatus.productInfo ?: return null

      val productCode = productInfo.productCode
      val buildNumber = BuildNumber.fromStringWithProductCode(productInfo.buildNumber, productCode)
      buildNumber ?: return null

      val localClientLog = getLocalClientLogs(buildNumber)
      // Client logs are added first, so they survive in the returned result even if a later remote
      // step throws.
      clientLogs.addAll(copyLogsFromClients(indicator, localClientLog))

      val remoteIdeLog = getRemoteIdeLogs(goHighLevelHostAccessor, project, productCode)
      // The IDE install path is used to find the common logs, which are separate from the
      // per-project log directory.
      val idePath = makeRemotePath(goHighLevelHostAccessor, ideFromStatus.pathToIde)
      val remoteIdeCommonLog = getRemoteIdeCommonLogs(goHighLevelHostAccessor, idePath)

      hostLogs.addAll(downloadLogsFromRemote(indicator, shell, remoteIdeLog, remoteIdeCommonLog))

    }
    catch (e: Exception) {
      logger.error("Failed to collect per-project logs")
      logger.error(e)
      // The dialog is queued with invokeLater because this suspend function may run off the UI
      // thread.
      application.invokeLater {
        Messages.showErrorDialog(e.message, GatewayBundle.message("ssh.GatewayCollectLogsAction.per.project.collect.logs.failure"))
      }
    }

    return CollectedLogs(clientLogs, hostLogs)
  }

  /**
   * Builds one client log entry per distinct build. For example, three projects on build 233.1 and
   * one on 241.2 produce two entries, in first-seen order.
   */
  private fun getClientLogPaths(projects: List<RecentProjectModel>): List<LocalClientLog> {
    val uniqueBuildNumbers = mutableSetOf<LocalClientLog>()
    projects.forEach {
      val projectIde = it.projectIde
      // Projects without an IDE are skipped.
      projectIde ?: return@forEach
      val unknownBuildIde = projectIde.getBuildNumberWithProductCode()
      uniqueBuildNumbers.add(getLocalClientLogs(unknownBuildIde))
    }

    return uniqueBuildNumbers.toList()
  }

  /**
   * For build 233.11799, the destination is <log path>/ThinClient/233.11799 and the label is
   * "Client-233.11799".
   */
  private fun getLocalClientLogs(buildNumber: BuildNumber): LocalClientLog {
    // Each client entry gets a ThinClient subdirectory named after its build, so copies from
    // different builds go into separate directories.
    val targetDirClient = Path.of(PathManager.getLogPath(), LOCAL_CLIENT_LOGS_FOLDER, buildNumber.asStringWithoutProductCode())
    val targetDirClientPath = targetDirClient.toAbsolutePath().toFile()

    val clientLogDir = getDefaultClientLogPath(buildNumber)
    logger.info("Copy client log dir: $clientLogDir, temp dir path: $targetDirClientPath")
    return LocalClientLog(
      "Client-" + buildNumber.asStringWithoutProductCode(),
      File(clientLogDir),
      targetDirClientPath
    )
  }

  /**
   * Adds two entries per project, a project log and an IDE common log. The set collapses
   * common-log entries from projects that resolve to the same directory and archive.
   */
  private suspend fun getRemoteIDELogPaths(goHighLevelHostAccessor: GoHighLevelHostAccessor,
                                           projects: List<RecentProjectModel>): List<RemoteIDELog> {
    val ideLogs = mutableSetOf<RemoteIDELog>()
    projects.forEach {
      val projectIde = it.projectIde ?: return@forEach
      val productCode = projectIde.product.productCode

      ideLogs.add(getRemoteIdeLogs(goHighLevelHostAccessor, it, productCode))
      ideLogs.add(getRemoteIdeCommonLogs(goHighLevelHostAccessor, makeRemotePath(goHighLevelHostAccessor, projectIde.pathToIde)))
    }

    return ideLogs.toList()
  }

  private suspend fun getRemoteIdeLogs(goHighLevelHostAccessor: GoHighLevelHostAccessor,
                                       recentProject: RecentProject,
                                       productCode: String
  ): RemoteIDELog {
    // The project path is wrapped as plain text and resolved to a remote path through the worker.
    val remoteProjectPath = goHighLevelHostAccessor.makeRemotePath(PlainText(recentProject.projectPath))
    val ideLogsDir = goHighLevelHostAccessor.getLogsDir(productCode, remoteProjectPath)
    // The archive name combines the constant with a hash of the remote log dir, so projects with
    // different log dirs get different archives.
    val targetFolderFullPath = Path.of(PathManager.getLogPath(), REMOTE_LOGS_FOLDER + "-" + Integer.toHexString(ideLogsDir.rawValue.hashCode()) + ".tar.gz")
    logger.info("Download remote log dir: $ideLogsDir, temp folder path: $targetFolderFullPath")
    // Every project log gets the label "Host", so labels can repeat even though the archive file
    // names differ.
    return RemoteIDELog(REMOTE_LOGS_FOLDER, ideLogsDir.rawValue, targetFolderFullPath.toAbsolutePath())
  }

  private suspend fun getRemoteIdeCommonLogs(
    goHighLevelHostAccessor: GoHighLevelHostAccessor,
    idePath: RemotePath): RemoteIDELog {
    val ideCommonLogsDir = goHighLevelHostAccessor.getCommonLogsDir(idePath)
    // Integer.toHexString renders a negative hash in two's complement, so a hash of -1 gives
    // "Host-Common-ffffffff.tar.gz".
    val targetFolderFullPath = Path.of(PathManager.getLogPath(), REMOTE_LOGS_FOLDER_COMMON + "-" + Integer.toHexString(ideCommonLogsDir.rawValue.hashCode()) + ".tar.gz")
    logger.info("Download remote log dir: $ideCommonLogsDir, temp folder path: $targetFolderFullPath")
    return RemoteIDELog(REMOTE_LOGS_FOLDER_COMMON, ideCommonLogsDir.rawValue, targetFolderFullPath.toAbsolutePath())
  }

  /**
   * Source folders that don't exist are skipped without a message. An IOException is logged, and
   * that entry is left out of the result.
   */
  private fun copyLogsFromClients(
    indicator: ProgressIndicator,
    vararg clientPaths: LocalClientLog): List<NamedPath> {
    indicator.text2 = GatewayBundle.message("ssh.GatewayCollectLogsAction.progressMessage.downloading.from.client")

    val clientsLogsPaths = mutableListOf<NamedPath>()
    clientPaths.forEach { clientLogPath ->
      if (clientLogPath.clientLogDir.exists()) {
        try {
          // The NamedPath is added only after copyDir returns, so a failed copy is never listed.
          clientLogPath.destLogDir.also { FileUtil.copyDir(clientLogPath.clientLogDir, it); clientsLogsPaths.add(NamedPath(clientLogPath.name, it.toPath())) }
        }
        catch (e: IOException) {
          logger.warn("Failed to copy client logs dir to gateway logs dir", e)
        }
      }
    }

    return clientsLogsPaths
  }

  /**
   * Each entry downloads independently. A failure in one is logged and the remaining entries are
   * still tried.
   */
  private suspend fun downloadLogsFromRemote(
    indicator: ProgressIndicator,
    shell: ShellFacade,
    vararg remoteIdesPaths: RemoteIDELog
  ): List<NamedPath> {
    indicator.text2 = GatewayBundle.message("ssh.GatewayCollectLogsAction.progressMessage.downloading.from.remote")

    val remoteIdesPathsList = mutableListOf<NamedPath>()
    try {
      remoteIdesPaths.forEach { remoteIdePath ->
        val localArchive = remoteIdePath.localArchive

        try {
          // Each entry gets an equal share of the parent progress; with four entries, each
          // sub-progress covers 0.25.
          val subIndicator = indicator.createSubProgress(1.0 / remoteIdesPaths.size)
          val remotePath = shell.makeRemotePath(PlainText(remoteIdePath.ideLogDir))
          // A FileOutputStream is opened on the local archive path, replacing any earlier file
          // with that name.
          shell.archiveAndDownloadDir(subIndicator, remotePath, FileOutputStream(localArchive.toFile()))

          // The archive is listed only after archiveAndDownloadDir returns without throwing.
          remoteIdesPathsList.add(NamedPath(remoteIdePath.name, localArchive.toAbsolutePath()))
        } catch (ex: Throwable) {
          logger.warn("Unable to download a log at ${remoteIdePath.ideLogDir} from remote", ex)
        }
      }
    }
    catch (e: Throwable) {
      // The provider hook sees the error first, and the generic warning is logged only if the hook
      // returns false.
      if(!processProviderSpecificDownloadException(e)) logger.warn("Failed to download file from remote: ", e)
    }

    return remoteIdesPathsList
  }

  companion object {
    /**
     * These names serve both as labels in NamedPath and as prefixes or folder names under the
     * local log path.
     */
    private const val REMOTE_LOGS_FOLDER = "Host"
    private const val REMOTE_LOGS_FOLDER_COMMON = "Host-Common"
    private const val LOCAL_CLIENT_LOGS_FOLDER = "ThinClient"
  }
}
