/*
 * Collects diagnostic logs for remote-development connections. Local thin-client log directories
 * are copied into the IDE log folder, and remote IDE log directories are archived over a shell
 * into .tar.gz files in the same folder. collectLogs handles every recent connection that has
 * projects, while collectLogsPerProject handles one SSH project and returns the paths it produced.
 * Both first deploy a worker through the shell to obtain a host accessor, which then resolves the
 * remote log directories. Subclasses supply the executor, the recent-connections source and the
 * handling of provider-specific download errors; most failures are logged and skipped so that one
 * bad host or file does not stop the rest.
 */
package com.jetbrains.gateway.api

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.BuildNumber
import com.intellij.remoteDev.util.createSubProgress
import com.intellij.util.application
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.GoHighLevelHostAccessor
import com.jetbrains.gateway.ssh.GoWorkerDeployer
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.LocalRecentConnectionsManager
import com.jetbrains.gateway.ssh.deploy.HostCommandExecutor
import com.jetbrains.gateway.ssh.deploy.ShellArgument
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
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import kotlin.io.path.relativeTo

abstract class RemoteLogCollectorBase<TConfig> : RemoteLogCollector {

  /**
   * Result of collectLogsPerProject: clientLogs holds copied local directories and hostLogs holds
   * downloaded archives, each containing only the entries that succeeded.
   */
  data class CollectedLogs(
    val clientLogs: List<NamedPath>,
    val hostLogs: List<NamedPath>
  )

  /**
   * Pairs a display name such as "Client-<build>", "Host" or "Host-Common" with the local path
   * that holds those logs.
   */
  data class NamedPath(
    val name: String,
    val path: Path
  )

  protected val logger: Logger = Logger.getInstance(RemoteLogCollectorBase::class.java)

  protected abstract val collectorIdForPaths: String
  protected abstract val recentConnectionsManager: LocalRecentConnectionsManager<TConfig>

  protected abstract fun getExecutor(config: TConfig): HostCommandExecutor

  protected abstract suspend fun tryGetUserHomeDir(shell: ShellFacade): ShellArgument.RemotePath?

  protected abstract fun processProviderSpecificDownloadException(e: Throwable): Boolean

  /**
   * Each connection runs inside runCatching, so an exception for one host is logged through
   * getOrLogException and the loop moves on to the next.
   */
  override suspend fun collectLogs(indicator: ProgressIndicator) {
    // get all recent projects
    for (recentModel in recentConnectionsManager.recents) {
      runCatching {
        val projects = recentModel.projects

        // Connections with no projects are skipped before any executor is created or worker
        // deployed.
        if (projects.isEmpty()) continue

        val executor = getExecutor(recentModel.config)

        val shell = ShellFacade.fromExecutor(executor)
        // Deploying must come before getRemoteIDELogPaths, because the returned accessor is what
        // resolves the remote log directories.
        val hostAccessor = GoWorkerDeployer.deploy(indicator, shell)

        val projectsLogs = getClientLogPaths(projects)

        copyLogsFromClients(indicator, *projectsLogs.toTypedArray())
        val remoteIdesPaths = getRemoteIDELogPaths(hostAccessor, projects)
        downloadLogsFromRemote(indicator, shell, remoteIdesPaths.toTypedArray())
      }.getOrLogException(logger)
    }
  }

  /**
   * Returns null for a non-SSH project, when executor creation throws, when the project status
   * carries no product info, or when the build number cannot be parsed. Any other exception is
   * logged and shown in a dialog, and whatever was collected before it is still returned.
   */
  override suspend fun collectLogsPerProject(indicator: ProgressIndicator,
                                             config: Any,
                                             project: RecentProject): CollectedLogs? {
    val clientLogs = mutableListOf<NamedPath>()
    val hostLogs = mutableListOf<NamedPath>()

    if (project !is SshRecentProject) return null

    @Suppress("UNCHECKED_CAST")
    val configTyped = config as? TConfig ?: return null
    val executor = try {
      getExecutor(configTyped)
    } catch (ex: Exception) {
      return null
    }

    try {
      val shell = ShellFacade.fromExecutor(executor)
      val hostAccessor = GoWorkerDeployer.deploy(indicator, shell)

      val ideInfo = project.ideFromStatus
      val productInfo = ideInfo?.productInfo ?: return null
      val productCode = productInfo.productCode
      val buildNumber = BuildNumber.fromStringWithProductCode(productInfo.buildNumber, productCode)
                        ?: return null

      val clientLogPaths = getLocalClientLogs(buildNumber)
      clientLogs.addAll(copyLogsFromClients(indicator, clientLogPaths))

      val remoteIdePath = getRemoteIdeLogs(hostAccessor, project, productCode)
      // The common log directory is resolved from the IDE install path reported in the project
      // status, not from the project path.
      val remoteIdeCommonPath = getRemoteIdeCommonLogs(hostAccessor, (hostAccessor as HighLevelHostAccessor).makeRemotePath(ideInfo.pathToIde))
      val remoteLogsPaths = downloadLogsFromRemote(indicator, shell, arrayOf(remoteIdePath, remoteIdeCommonPath))
      hostLogs.addAll(remoteLogsPaths)
    }
    catch (ex: Exception) {
      logger.error("Failed to collect per-project logs")
      logger.error(ex)
      // The dialog is posted with invokeLater so it runs on the UI thread rather than in the
      // calling coroutine.
      application.invokeLater {
        Messages.showErrorDialog(ex.message, GatewayBundle.message("ssh.GatewayCollectLogsAction.per.project.collect.logs.failure"))
      }
    }

    return CollectedLogs(clientLogs, hostLogs)
  }

  /**
   * The local archive name is the remote path's hashCode in hex. A hash of 255 gives
   * "Host-ff.tar.gz" and a negative hash gives eight hex digits, so the same remote directory
   * always maps to the same file and is overwritten on the next run.
   */
  private suspend fun getRemoteIdeLogs(hostAccessor: GoHighLevelHostAccessor, project: RecentProject, productCode: String): RemoteIDELog {
    val remoteProjectPath = hostAccessor.makeRemotePath(ShellArgument.PlainText(project.projectPath))
    val logsDirPath: ShellArgument.RemotePath = hostAccessor.getLogsDir(productCode, remoteProjectPath)
    val targetDirPath = java.nio.file.Path.of(PathManager.getLogPath(), "${REMOTE_LOGS_FOLDER}-${Integer.toHexString(logsDirPath.rawValue.hashCode())}.tar.gz")

    logger.info("Download remote log dir: ${logsDirPath}, temp folder path: $targetDirPath")

    return RemoteIDELog(REMOTE_LOGS_FOLDER,
                        logsDirPath.rawValue,
                        targetDirPath.toAbsolutePath())
  }

  /**
   * Works like getRemoteIdeLogs, but asks the host for the common log directory of an IDE
   * installation and uses the "Host-Common" prefix.
   */
  private suspend fun getRemoteIdeCommonLogs(hostAccessor: GoHighLevelHostAccessor, idePath: ShellArgument.RemotePath): RemoteIDELog {
    val logsDirPath: ShellArgument.RemotePath = hostAccessor.getCommonLogsDir(idePath)
    val targetDirPath = java.nio.file.Path.of(PathManager.getLogPath(), "${REMOTE_LOGS_FOLDER_COMMON}-${Integer.toHexString(logsDirPath.rawValue.hashCode())}.tar.gz")

    logger.info("Download remote log dir: ${logsDirPath}, temp folder path: $targetDirPath")

    return RemoteIDELog(REMOTE_LOGS_FOLDER_COMMON,
                        logsDirPath.rawValue,
                        targetDirPath.toAbsolutePath())
  }

  /**
   * Client directories that do not exist are silently omitted, so the returned list can be shorter
   * than the input.
   */
  private fun copyLogsFromClients(indicator: ProgressIndicator, vararg clientPaths: LocalClientLog): List<NamedPath> {
    indicator.text2 = GatewayBundle.message("ssh.GatewayCollectLogsAction.progressMessage.downloading.from.client")

    val clientsLogsPaths = mutableListOf<NamedPath>()
    for ((name, clientLogDir, destLogDir) in clientPaths) {
      if (clientLogDir.exists()) {
        val fromPath = clientLogDir.toPath()
        val toPath = destLogDir.toPath()
        copyDirLeniently(fromPath, toPath)
        clientsLogsPaths.add(NamedPath(name, toPath))
      }
    }

    return clientsLogsPaths
  }

  /**
   * Files.walk yields the source itself first and then its contents in pre-order, so every
   * directory is copied (created) before the files inside it. A file that fails to copy is logged
   * and the walk continues, and failing to open the source at all is also only logged.
   */
  private fun copyDirLeniently(source: Path, target: Path) {
    try {
      Files.walk(source).forEach { filePath ->
        try {
          val fileTarget = target.resolve(filePath.relativeTo(source))
          Files.copy(
            filePath,
            fileTarget,
            StandardCopyOption.REPLACE_EXISTING,
            StandardCopyOption.COPY_ATTRIBUTES
          )
        } catch (e : IOException) {
          logger.warn("Failed to copy $filePath: $e")
        }
      }
    } catch (e: IOException) {
      logger.warn("Failed to access client log dir $source: $e")
    }
  }

  /**
   * Each archive gets an equal share of the progress; with two entries, each sub-progress covers
   * 0.5.
   */
  private suspend fun downloadLogsFromRemote(
    indicator: ProgressIndicator,
    shell: ShellFacade,
    remoteIdesPaths: Array<RemoteIDELog>
  ): List<NamedPath> {
    indicator.text2 = GatewayBundle.message("ssh.GatewayCollectLogsAction.progressMessage.downloading.from.remote")
    var remoteIdesPathsList = mutableListOf<NamedPath>()

    try {
      for (remoteIdePath in remoteIdesPaths) {
        val targetPath = remoteIdePath.localArchive
        try {
          val subIndicatorTotal = 1.0 / remoteIdesPaths.size
          // This shadows the outer indicator, so only the sub-progress is passed to the download.
          val indicator = indicator.createSubProgress(subIndicatorTotal) //NON-NLS
          shell.archiveAndDownloadDir(
            progressIndicator = indicator,
            remoteDir = shell.makeRemotePath(ShellArgument.PlainText(remoteIdePath.ideLogDir)),
            localTarGz = FileOutputStream(targetPath.toFile())
          )
          // An entry is recorded only when archiveAndDownloadDir returns without throwing.
          remoteIdesPathsList.add(NamedPath(remoteIdePath.name, targetPath.toAbsolutePath()))
        } catch (ex: Throwable) {
          logger.warn("Unable to download a log at ${remoteIdePath.ideLogDir} from remote", ex)
        }
      }
    }
    catch (e: Throwable) {
      // A true result means the subclass handled the error itself, so the generic warning is
      // skipped.
      if (!processProviderSpecificDownloadException(e)) {
        logger.warn("Failed to download file from remote: ", e)
      }
    }

    return remoteIdesPathsList
  }

  /**
   * The set removes duplicates: projects sharing a build yield equal LocalClientLog values, so
   * that client's logs are copied once.
   */
  private fun getClientLogPaths(projects: List<RecentProjectModel>): List<LocalClientLog> {
    val projectsLogs = mutableSetOf<LocalClientLog>()

    for (project in projects) {
      val projectIde = project.projectIde ?: continue
      projectsLogs.add(getLocalClientLogs(getBuildNumberWithProductCode(projectIde)))
    }

    return projectsLogs.toList()
  }

  private fun getLocalClientLogs(buildNumber: BuildNumber): LocalClientLog {
    // Each client log is copied into a "ThinClient" folder named after its build, so files from
    // different builds are kept apart.
    val targetDirClient = java.nio.file.Path.of(PathManager.getLogPath(), "$LOCAL_CLIENT_LOGS_FOLDER-${buildNumber.asStringWithoutProductCode()}")
    val targetDirClientPath = targetDirClient.toAbsolutePath().toFile()
    // The default location may not exist for this build; copyLogsFromClients checks this before
    // copying.
    val clientLogPath = getDefaultClientLogPath(buildNumber)

    logger.info("Copy client log dir: $clientLogPath, temp dir path: $targetDirClientPath")
    // For build 233.1234 this yields the name "Client-233.1234".
    val clientName = "Client-${buildNumber.asStringWithoutProductCode()}"

    return LocalClientLog(clientName, File(clientLogPath), targetDirClientPath)
  }

  private suspend fun getRemoteIDELogPaths(hostAccessor: GoHighLevelHostAccessor, projects: List<RecentProjectModel>): List<RemoteIDELog> {
    // Projects on the same host with the same product and IDE path produce equal RemoteIDELog
    // values and are downloaded once; each distinct remote log directory is written to its own
    // archive name.
    val remoteIdesPaths = mutableSetOf<RemoteIDELog>()

    for (project in projects) {
      val projectIde = project.projectIde ?: continue
      val productCode = projectIde.product.productCode
      remoteIdesPaths.add(getRemoteIdeLogs(hostAccessor, project, productCode))

      // The common directory is added for every project, and the set keeps one entry per distinct
      // IDE path.
      val remoteIdeCommonPath = getRemoteIdeCommonLogs(hostAccessor, (hostAccessor as HighLevelHostAccessor).makeRemotePath(projectIde.pathToIde))
      remoteIdesPaths.add(remoteIdeCommonPath)
    }

    return remoteIdesPaths.toList()
  }

  /**
   * copyLogsFromClients destructures this class in declaration order (name, clientLogDir,
   * destLogDir), so reordering the fields would silently swap source and destination.
   */
  private data class LocalClientLog(val name: String, val clientLogDir: File, val destLogDir: File)

  /**
   * Equality over all three fields is what lets the set in getRemoteIDELogPaths drop repeated
   * directories.
   */
  private data class RemoteIDELog(val name: String, val ideLogDir: String, val localArchive: Path)


  /**
   * These prefixes serve as both the display names and the start of the local folder or archive
   * names.
   */
  companion object {
    private const val REMOTE_LOGS_FOLDER = "Host"
    private const val REMOTE_LOGS_FOLDER_COMMON = "Host-Common"
    private const val LOCAL_CLIENT_LOGS_FOLDER = "ThinClient"
  }
}
