/*
 * Gathers diagnostic logs for a remote-development connection provider. Local client and daemon
 * log folders are copied into the IDE's log directory, and remote IDE, common and daemon log
 * directories are archived on the host and downloaded as tar.gz files beside them. Subclasses
 * supply the recent connections, a command executor for each config, and handling for
 * provider-specific download errors. For each host, the executor is wrapped in a ShellFacade and a
 * worker is deployed to get a host accessor; only then are remote log paths resolved and
 * downloaded. collectLogs walks every recent host, while collectLogsPerProject handles one SSH
 * project and returns its named paths.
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
   * Used to identify where to place collected logs for this particular provider
   */
  protected abstract val collectorIdForPaths: String
  /**
   * Supplies the recent hosts, each with its config and projects, that collectLogs iterates.
   */
  protected abstract val recentConnectionsManager: LocalRecentConnectionsManager<TConfig>
  /**
   * Keyed to the base class, so every subclass logs under the same category.
   */
  protected val logger = Logger.getInstance(RemoteLogCollectorBase::class.java)

  /**
   * Called once per host by collectLogs. In collectLogsPerProject a throw here makes the result
   * null rather than showing an error dialog.
   */
  protected abstract fun getExecutor(config: TConfig): HostCommandExecutor

  protected abstract suspend fun tryGetUserHomeDir(shell: ShellFacade): ShellArgument.RemotePath?

  override suspend fun collectLogs(indicator: ProgressIndicator) {
    // Each host runs inside its own runCatching, so a failure on one host is logged and the loop
    // moves on to the next.
    for (recentModel in recentConnectionsManager.recents) {
      runCatching {
        val projects = recentModel.projects
        if (projects.isEmpty()) return@runCatching // If no recent connections of this type are known, do nothing (no client logs, no remote deployment etc)

        val executor = getExecutor(recentModel.config)
        val shell = ShellFacade.fromExecutor(executor)
        // Deployment comes before any path lookup, because remote log directories are resolved
        // through the returned host accessor.
        val hostAccessor = GoWorkerDeployer.deploy(indicator, shell)

        // Client logs
        val clientPaths = getClientLogPaths(projects)
        copyLogsFromClients(indicator, *clientPaths.toTypedArray())

        // Host
        val remoteIdesPaths = getRemoteIDELogPaths(hostAccessor, shell, projects)
        downloadLogsFromRemote(indicator, shell, remoteIdesPaths.toTypedArray())
      }.getOrLogException(logger)
    }
  }

  /**
   * Returns null for a non-SSH project, an unusable config, a failing executor, a missing IDE
   * status or an unparsable build number. Other failures are logged and shown in a dialog, and
   * whatever was collected before the failure is still returned.
   */
  override suspend fun collectLogsPerProject(indicator: ProgressIndicator, config: Any, project: RecentProject): CollectedLogs? {
    val clientLogs = ArrayList<NamedPath>()
    val hostLogs = ArrayList<NamedPath>()
    if (project !is SshRecentProject) return null
    val configuration = config as? TConfig ?: return null
    val executor = try {
      getExecutor(configuration)
    }
    catch (e: Exception) {
      return null
    }
    try {
      val shell = ShellFacade.fromExecutor(executor)
      val hostAccessor = GoWorkerDeployer.deploy(indicator, shell)
      // Client logs
      val ideFromStatus = project.ideFromStatus
      val projectIde = ideFromStatus?.productInfo ?: return null
      val productCode = projectIde.productCode
      // The product code is passed separately and prefixed to the build string. If the result
      // cannot be parsed, the method returns null even though the worker is already deployed.
      val buildNumber = BuildNumber.fromStringWithProductCode(projectIde.buildNumber, productCode) ?: return null
      val localClientLog = getLocalClientLogs(buildNumber)
      val localDaemonLog = getLocalDaemonLogs()
      val clientsLogsPaths =
        if (localDaemonLog != null)
          // The client log is passed first so that, when its directory exists, it heads clientLogs
          // and CollectedLogs.clientLog picks it.
          copyLogsFromClients(indicator, localClientLog, localDaemonLog)
        else copyLogsFromClients(indicator, localClientLog)

      clientLogs.addAll(clientsLogsPaths)

      // Host logs
      val remoteIDELog = getRemoteIdeLogs(hostAccessor, project, productCode)
      val remoteIDECommonLog = getRemoteIdeCommonLogs(hostAccessor, makeRemotePath(hostAccessor, ideFromStatus.pathToIde))

      val remoteDaemonLocation = getRemoteDaemonLogs(hostAccessor, shell)
      val list = if (remoteDaemonLocation != null)
        // The project's own logs dir is listed first so that, when it downloads,
        // CollectedLogs.hostLog is its archive.
        downloadLogsFromRemote(indicator, shell, arrayOf(remoteIDELog, remoteIDECommonLog, remoteDaemonLocation))
      else downloadLogsFromRemote(indicator, shell, arrayOf(remoteIDELog, remoteIDECommonLog))
      hostLogs.addAll(list)
    }
    catch (e: Exception) {
      logger.error("Failed to collect per-project logs")
      logger.error(e)
      // The dialog is posted to the UI thread with invokeLater instead of being shown from this
      // suspend function.
      application.invokeLater{
        Messages.showErrorDialog(e.message, GatewayBundle.message("ssh.GatewayCollectLogsAction.per.project.collect.logs.failure"))
      }
    }
    return CollectedLogs(clientLogs = clientLogs, hostLogs = hostLogs)
  }

  /**
   * For recent project download log directory
   */
  private suspend fun getRemoteIdeLogs(hostAccessor: GoHighLevelHostAccessor, project: RecentProject, productCode: String): RemoteIDELog {
    val remoteProjectPath = hostAccessor.makeRemotePath(ShellArgument.PlainText(project.projectPath))
    val logsDirPath = hostAccessor.getLogsDir(productCode, remoteProjectPath)

    // Each remote logs dir gets its own archive name under the local log dir, so the Host archives
    // of several recent projects are kept side by side on disk.
    val target = Path.of(PathManager.getLogPath(), "$REMOTE_LOGS_FOLDER-${Integer.toHexString(logsDirPath.rawValue.hashCode())}.tar.gz")
    // The archive name comes from the hash in hex; for example, a hashCode of -1 gives "ffffffff",
    // so the file is "Host-ffffffff.tar.gz". Two directories with equal hashes would write to the
    // same file.
    logger.info("Download remote log dir: $logsDirPath, temp folder path: $target")
    return RemoteIDELog(REMOTE_LOGS_FOLDER, logsDirPath.rawValue, target.toAbsolutePath())
  }

  /**
   * For recent project download common (OS) directory
   */
  private suspend fun getRemoteIdeCommonLogs(hostAccessor: GoHighLevelHostAccessor, idePath: ShellArgument.RemotePath): RemoteIDELog {
    // Takes the IDE installation path rather than the project, so projects that share one IDE
    // resolve the same common logs dir.
    val logsDirPath = hostAccessor.getCommonLogsDir(idePath)

    val target = Path.of(PathManager.getLogPath(), "$REMOTE_LOGS_FOLDER_COMMON-${Integer.toHexString(logsDirPath.rawValue.hashCode())}.tar.gz")
    logger.info("Download remote log dir: $logsDirPath, temp folder path: $target")
    return RemoteIDELog(REMOTE_LOGS_FOLDER_COMMON, logsDirPath.rawValue, target.toAbsolutePath())
  }

  private suspend fun getRemoteDaemonLogs(hostAccessor: GoHighLevelHostAccessor, shell: ShellFacade): RemoteIDELog? {
    val remoteDaemonLogGuesser = RemoteDaemonLogGuesser(hostAccessor, shell)
    val dir = remoteDaemonLogGuesser.guessDaemonLogDirectory()
    if (dir != null) {
      val daemonDirName = dir.rawValue

      // The archive name is fixed and has no hash. When collectLogs visits several hosts, each
      // host's daemon archive overwrites the previous one.
      val target = Path.of(PathManager.getLogPath(), "$REMOTE_LOGS_DAEMON.tar.gz")
      return RemoteIDELog(REMOTE_LOGS_DAEMON, daemonDirName, target)
    }
    else
      return null
  }

  /**
   * @param clientPaths: client log dirs with their names and destination dirs
   */
  private fun copyLogsFromClients(
    indicator: ProgressIndicator,
    vararg clientPaths: LocalClientLog)
  : List<NamedPath> {
    indicator.text2 = GatewayBundle.message("ssh.GatewayCollectLogsAction.progressMessage.downloading.from.client")
    val clientsLogsPaths = mutableListOf<NamedPath>()
    // Entries whose source directory does not exist are skipped silently and are left out of the
    // returned list.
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
   * Attempt to copy a directory, ignoring errors on individual files, but recording them to the log.
   */
  private fun copyDirLeniently(source: Path, target: Path) {
    try {
      // Files.walk visits the source directory before its contents, so each directory is created
      // at the target before its files are copied in. Example: source /s with file /s/x/a.log
      // gives target/x/a.log.
      Files.walk(source).forEach { filePath ->
        try {
          val targetFilePath = target.resolve(filePath.relativeTo(source))

          // When a directory already exists with contents, REPLACE_EXISTING fails with an
          // IOException. That failure is only logged, and the files inside are still copied into
          // the existing directory. COPY_ATTRIBUTES keeps timestamps.
          Files.copy(filePath, targetFilePath, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES)
        } catch (up: IOException) {
          logger.warn("Failed to copy $filePath: $up")
        }
      }
    }
    catch (up: IOException) {
      logger.warn("Failed to access client log dir $source: $up")
    }
  }

  /**
   * @return names with the paths of the downloaded archives
   */
  private suspend fun downloadLogsFromRemote(
    indicator: ProgressIndicator,
    shell: ShellFacade,
    remoteIdesPaths: Array<RemoteIDELog>)
  : List<NamedPath> {
    indicator.text2 = GatewayBundle.message("ssh.GatewayCollectLogsAction.progressMessage.downloading.from.remote")
    val remoteIdesPathsList = mutableListOf<NamedPath>()
    try {
      for (remoteIDELog in remoteIdesPaths) {
        val localArchive = remoteIDELog.localArchive
        try {
          // Each entry gets an equal share of the progress, so three entries get 1/3 each. The
          // sub-indicator shadows the outer one for this entry only.
          val indicator = indicator.createSubProgress(1.0 / remoteIdesPaths.size)
          val path = shell.makeRemotePath(ShellArgument.PlainText(remoteIDELog.ideLogDir))
          // The worker archives the remote directory and streams it into the local tar.gz file,
          // which the FileOutputStream creates or truncates.
          shell.archiveAndDownloadDir(indicator, path, FileOutputStream(localArchive.toFile()))
          remoteIdesPathsList.add(NamedPath(remoteIDELog.name, localArchive.toAbsolutePath()))
        }
        catch (ex: Throwable) {
          // A failed entry is logged and left out of the result, and the remaining entries are
          // still tried.
          logger.warn("Unable to download a log at ${remoteIDELog.ideLogDir} from remote", ex)
        }
      }
    } catch (up: Throwable) {
      // Lets the subclass claim the exception; a true result suppresses the generic warning.
      if (!processProviderSpecificDownloadException(up)) {
        logger.warn("Failed to download file from remote: ", up)
      }
    }

    return remoteIdesPathsList
  }

  /**
   * Returns true when the subclass has handled the throwable itself.
   */
  protected abstract fun processProviderSpecificDownloadException(e:Throwable) : Boolean

  private fun getLocalDaemonLogs() : LocalClientLog?{
    val target = Path.of(PathManager.getLogPath(), LOCAL_LOGS_DAEMON)
    val targetDirectoryFile = target.toAbsolutePath().toFile()
    // Returns null when no daemon log directory can be guessed, and then no daemon entry is added.
    val clientLogDirectory = LocalDaemonLogGuesser().guessDaemonLogDirectory()
    if (clientLogDirectory != null) {
      val file = clientLogDirectory.toFile()
      logger.info("Copy daemon log dir: $file, temp dir path: $targetDirectoryFile")
      return LocalClientLog(LOCAL_LOGS_DAEMON, file, targetDirectoryFile)
    }
    else
      return null
  }

  private fun getClientLogPaths(projects: List<RecentProjectModel>): List<LocalClientLog> {
    // LocalClientLog is a data class, so projects on the same build produce equal entries. The
    // linked set keeps one of them, in first-seen order.
    val clientLogs = linkedSetOf<LocalClientLog>()
    for (project in projects) {
      val projectIde = project.projectIde ?: continue
      val localClientLog = getLocalClientLogs(projectIde.getBuildNumberWithProductCode())
      clientLogs.add(localClientLog)
    }
    return clientLogs.toList()
  }

  /**
   * @return client log dir named after the build number, with its destination dir
   */
  private fun getLocalClientLogs(buildNumber: BuildNumber) : LocalClientLog {
    // The destination is a ThinClient folder named after the build, so client dirs for different
    // builds are copied into separate folders.
    val target = Path.of(PathManager.getLogPath(), "$LOCAL_CLIENT_LOGS_FOLDER-${buildNumber.asStringWithoutProductCode()}")
    val targetDirectoryFile = target.toAbsolutePath().toFile()

    val clientLogDirectory = getDefaultClientLogPath(buildNumber)
    logger.info("Copy client log dir: $clientLogDirectory, temp dir path: $targetDirectoryFile")
    // For build 233.11799.241, the entry is named "Client-233.11799.241" and is copied to
    // "ThinClient-233.11799.241".
    val name = "Client-${buildNumber.asStringWithoutProductCode()}"
    val file = File(clientLogDirectory)
    return LocalClientLog(name, file, targetDirectoryFile)
  }

  private suspend fun getRemoteIDELogPaths(
    hostAccessor: GoHighLevelHostAccessor,
    shell: ShellFacade,
    projects: List<RecentProjectModel>
  ): List<RemoteIDELog> {
    // Projects that share an IDE yield equal common-log entries, and the set keeps one of each.
    // The daemon entry is added once per host, after all project entries.
    val ideLogs = linkedSetOf<RemoteIDELog>()
    for (project in projects) {
      val projectIde = project.projectIde ?: continue
      val productCode = projectIde.product.productCode
      ideLogs.add(getRemoteIdeLogs(hostAccessor, project, productCode))

      ideLogs.add(getRemoteIdeCommonLogs(hostAccessor, makeRemotePath(hostAccessor, projectIde.pathToIde)))
    }

    val remoteDaemonLog = getRemoteDaemonLogs(hostAccessor, shell)
    if (remoteDaemonLog != null) {
      ideLogs.add(remoteDaemonLog)
    }

    return ideLogs.toList()
  }

  /**
   * Client and host entries keep the order in which they were collected, and the accessors below
   * depend on that order.
   */
  data class CollectedLogs(val clientLogs: List<NamedPath>, val hostLogs: List<NamedPath>) {
    /** The first client log folder, the one of the project's client. */
    val clientLog: Path?
      get() = clientLogs.firstOrNull()?.path

    /** The archive of the project's backend logs, the first host log. */
    val hostLog: Path?
      get() = hostLogs.firstOrNull()?.path
  }
  /**
   * Pairs a display name (such as Host or Client-<build>) with a local directory or archive.
   */
  data class NamedPath(val name: String, val path: Path)

  /**
   * ideLogDir is the raw remote directory string. localArchive is the tar.gz file it is downloaded
   * into.
   */
  private data class RemoteIDELog(val name: String, val ideLogDir: String, val localArchive: Path)
  /**
   * Destructured in copyLogsFromClients as name, source directory and destination directory, in
   * that order.
   */
  private data class LocalClientLog(val name: String, val clientLogDir: File, val destLogDir: File)

  companion object {
    /**
     * These names serve both as entry names and as prefixes for local file and folder names under
     * the IDE log path.
     */
    private const val REMOTE_LOGS_FOLDER = "Host"
    private const val REMOTE_LOGS_FOLDER_COMMON = "Host-Common"
    private const val REMOTE_LOGS_DAEMON = "Daemon-Host"
    private const val LOCAL_LOGS_DAEMON = "Daemon-Client"
    private const val LOCAL_CLIENT_LOGS_FOLDER = "ThinClient"
  }
}
