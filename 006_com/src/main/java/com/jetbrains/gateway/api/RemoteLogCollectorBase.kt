/*
 * Gathers diagnostic logs for recent remote connections by copying local thin-client log folders
 * and downloading remote IDE log directories as archives into the local log directory. Subclasses
 * supply a command executor for a connection config, and the shared flow wraps that executor in a
 * shell facade and deploys a worker to reach the host. The shell is then used to locate and fetch
 * logs. One entry point sweeps every recent connection, and the other handles a single SSH project
 * and reports the client and host paths it produced.
 */
package com.jetbrains.gateway.api

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.io.FileUtil
import com.intellij.util.application
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.GoHighLevelHostAccessor
import com.jetbrains.gateway.ssh.GoWorkerDeployer
import com.jetbrains.gateway.ssh.LocalRecentConnectionsManager
import com.jetbrains.gateway.ssh.deploy.HostCommandExecutor
import com.jetbrains.gateway.ssh.deploy.ShellArgument.PlainText
import com.jetbrains.gateway.ssh.deploy.ShellArgument.RemotePath
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.panels.RecentProject
import com.jetbrains.gateway.ssh.panels.RecentProjectModel
import com.jetbrains.gateway.ssh.panels.recentConnections.SshRecentProject
import com.jetbrains.gateway.ssh.util.getDefaultClientLogPath

import java.io.File
import java.io.IOException
import java.nio.file.Path

/**
 * The type parameter is the connection config that subclasses turn into a host executor, and both
 * collection entry points depend on that conversion.
 */
abstract class RemoteLogCollectorBase<TConfig : Any> : RemoteLogCollector {
  protected val logger = Logger.getInstance(RemoteLogCollectorBase::class.java)

  protected abstract val collectorIdForPaths: String
  protected abstract val recentConnectionsManager: LocalRecentConnectionsManager<TConfig>

  /**
   * Called once per connection in collectLogs and once per project in collectLogsPerProject; a
   * throw here skips that connection or makes the per-project call return null.
   */
  protected abstract fun getExecutor(config: TConfig): HostCommandExecutor

  protected abstract suspend fun tryGetUserHomeDir(shell: ShellFacade): RemotePath?

  protected abstract fun processProviderSpecificDownloadException(e: Throwable): Boolean

  /**
   * Each recent connection is handled in its own runCatching, so a failure on one host is logged
   * and the loop moves on to the next.
   */
  override suspend fun collectLogs(indicator: ProgressIndicator) {
    for (recentModel in recentConnectionsManager.getRecents()) {
      runCatching {
        val projects = recentModel.projects
        // Connections with no recent projects are skipped before any worker is deployed.
        if (projects.isEmpty()) return@runCatching
        val executor = getExecutor(recentModel.config)
        val shell = ShellFacade.fromExecutor(executor)
        val hostAccessor = GoWorkerDeployer.deploy(indicator, shell)

        val clientPaths = getClientLogPaths(projects)
        // Client logs are copied before the remote download starts, so they are kept even if the
        // remote step fails later.
        copyLogsFromClients(indicator, *clientPaths.toTypedArray())

        val remoteIdesPaths = getRemoteIDELogPaths(hostAccessor, projects)
        downloadLogsFromRemote(indicator, shell, *remoteIdesPaths.toTypedArray())
      }.getOrLogException(logger)
    }
  }

  /**
   * Returns null when the project is not an SSH project, when the config cannot produce an
   * executor, or when the project has no product info; other exceptions show an error dialog and
   * return whatever was collected so far.
   */
  override suspend fun collectLogsPerProject(
    indicator: ProgressIndicator,
    config: Any,
    project: RecentProject,
  ): CollectedLogs? {
    val collectedPaths = ArrayList<Path>()

    if (project !is SshRecentProject) return null
    val executor = try {
      // The cast is unchecked, so a config of the wrong type may only fail inside getExecutor,
      // where the catch turns it into null.
      @Suppress("UNCHECKED_CAST")
      getExecutor(config as TConfig)
    } catch (e: Exception) {
      return null
    }
    try {
      val shell = ShellFacade.fromExecutor(executor)
      val hostAccessor = GoWorkerDeployer.deploy(indicator, shell)
      // This return exits the whole function with null, not just the try block.
      val projectIDE = project.ideFromStatus?.productInfo ?: return null
      val productCode = projectIDE.productCode
      val buildNumber = projectIDE.buildNumber
      val localClientLog = getLocalClientLogs(buildNumber)
      val clientsLogsPaths = copyLogsFromClients(indicator, localClientLog)
      collectedPaths.addAll(clientsLogsPaths)
      val remoteIdeLog = getRemoteIdeLogs(hostAccessor, project, productCode)
      val remoteLogsPaths = downloadLogsFromRemote(indicator, shell, remoteIdeLog)
      collectedPaths.addAll(remoteLogsPaths)

    } catch (e: Exception) {
      logger.error("Failed to collect per-project logs")
      logger.error(e)
      application.invokeLater {
        Messages.showErrorDialog(
          e.message,
          GatewayBundle.message("ssh.GatewayCollectLogsAction.per.project.collect.logs.failure")
        )
      }
    }
    // The first collected path becomes clientLog and the second becomes hostLog; with nothing
    // collected, both are null.
    return CollectedLogs(collectedPaths.getOrNull(0), collectedPaths.getOrNull(1))
  }

  private suspend fun getRemoteIdeLogs(
    hostAccessor: GoHighLevelHostAccessor,
    project: RecentProject,
    productCode: String,
  ): RemoteIDELog {
    val remoteProjectPath: RemotePath = hostAccessor.makeRemotePath(PlainText(project.projectPath))
    val logsDir: RemotePath = hostAccessor.getLogsDir(productCode, remoteProjectPath)
    val logPath = PathManager.getLogPath()
    // Each remote log dir archives to its own file name, derived from that dir, so downloads for
    // different recent projects do not overwrite each other on disk.
    val target = Path.of(logPath, "${REMOTE_LOGS_FOLDER}_${Integer.toHexString(logsDir.rawValue.hashCode())}.tar.gz")
    logger.info("Download remote log dir: $logsDir, temp folder path: $target")
    return RemoteIDELog(logsDir.rawValue, target.toAbsolutePath())
  }

  /**
   * Every entry copies into the same destination folder, and a client directory that does not
   * exist is skipped without a warning.
   */
  private fun copyLogsFromClients(indicator: ProgressIndicator, vararg clientPaths: LocalClientLog): List<Path> {
    indicator.text2 = GatewayBundle.message("ssh.GatewayCollectLogsAction.progressMessage.downloading.from.client")
    val clientsLogsPaths = arrayListOf<Path>()
    clientPaths.forEach { clientPath ->
      if (clientPath.clientLogDir.exists()) {
        try {
          FileUtil.copyDir(clientPath.clientLogDir, clientPath.destLogDir)
          val path = clientPath.destLogDir.toPath()
          clientsLogsPaths.add(path)
        } catch (e: IOException) {
          // A copy failure only drops that entry, and the remaining client directories are still
          // tried.
          logger.warn("Failed to copy client logs dir to gateway logs dir", e)
        }
      }
    }
    return clientsLogsPaths
  }

  private suspend fun downloadLogsFromRemote(
    indicator: ProgressIndicator,
    shell: ShellFacade,
    vararg remoteIdesPaths: RemoteIDELog,
  ): List<Path> {
    indicator.text2 = GatewayBundle.message("ssh.GatewayCollectLogsAction.progressMessage.downloading.from.remote")
    val remoteIdesPathsList = arrayListOf<Path>()

    // The first failed download stops the remaining ones
    try {
      remoteIdesPaths.forEach { remoteIde ->
        val localArchive = remoteIde.localArchive
        // The remote directory is rebuilt from the stored raw string through the shell rather than
        // the host accessor.
        val path: RemotePath = shell.makeRemotePath(PlainText(remoteIde.ideLogDir))
        shell.archiveAndDownloadDir(indicator, path, localArchive.toFile().outputStream())
        remoteIdesPathsList.add(localArchive.toAbsolutePath())
      }
    } catch (e: Throwable) {
      // The subclass hook handles the error first, and only a false result leads to the generic
      // warning.
      if (!processProviderSpecificDownloadException(e))
        logger.warn("Failed to download file from remote: ", e)
    }

    return remoteIdesPathsList
  }

  /**
   * Equality covers both files, so projects with the same build number map to equal entries and
   * collapse into one in a set.
   */
  private data class LocalClientLog(
    val clientLogDir: File, val destLogDir: File,
  )

  /**
   * Projects with no IDE are skipped, and duplicate build numbers yield a single copy job because
   * of the set.
   */
  private fun getClientLogPaths(projects: List<RecentProjectModel>): List<LocalClientLog> {
    val clientLogs = mutableSetOf<LocalClientLog>()
    for (project in projects) {
      val projectIde = project.projectIde ?: continue
      val buildNumber = projectIde.buildNumber
      val localClientLog = getLocalClientLogs(buildNumber)
      clientLogs.add(localClientLog)
    }
    return clientLogs.toList()
  }

  /**
   * The destination is always the ThinClient folder under the application log path, whatever the
   * build number is.
   */
  private fun getLocalClientLogs(buildNumber: String): LocalClientLog {
    val logPath = PathManager.getLogPath()
    val targetDirClient = Path.of(logPath, LOCAL_CLIENT_LOGS_FOLDER)
    val targetDirClientPath = targetDirClient.toAbsolutePath().toFile()

    val clientLogPath = getDefaultClientLogPath(buildNumber)
    logger.info("Copy client log dir: $clientLogPath, temp dir path: $targetDirClientPath")

    return LocalClientLog(File(clientLogPath), targetDirClientPath)
  }

  private data class RemoteIDELog(
    val ideLogDir: String, val localArchive: Path,
  )

  /**
   * The set drops projects that resolve to the same log directory, and because the archive name
   * comes from that directory, those projects produce equal entries.
   */
  private suspend fun getRemoteIDELogPaths(hostAccessor: GoHighLevelHostAccessor,
                                           projects: List<RecentProjectModel>): List<RemoteIDELog> {
    val ideLogs = mutableSetOf<RemoteIDELog>()
    for (project in projects) {
      val projectIde = project.projectIde ?: continue
      val productCode = projectIde.product.productCode
      ideLogs.add(getRemoteIdeLogs(hostAccessor, project, productCode))
    }
    return ideLogs.toList()
  }


  /**
   * Either path is null when it was not collected.
   */
  data class CollectedLogs(
    val clientLog: Path?, val hostLog: Path?,
  )

  companion object {
    /**
     * This is the prefix of remote archive names; for example, a directory hash of 255 gives
     * Host_ff.tar.gz.
     */
    private const val REMOTE_LOGS_FOLDER = "Host"
    private const val LOCAL_CLIENT_LOGS_FOLDER = "ThinClient"
  }

}
