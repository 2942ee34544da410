/*
 * Declares the operations a caller can run against a remote host: file system queries and changes,
 * downloads and archives, resource probes, and starting, inspecting and stopping IDE backends by
 * their remote paths. Every member is a suspend function except makeRemotePath and the
 * fileAccessor property, so callers must be inside a coroutine for almost everything. Instances
 * come from the companion create functions. These wrap a command executor in a ShellFacade and
 * return whatever GoWorkerDeployer.deploy produces from it, and that object then serves all later
 * queries.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.remote.RemoteCredentials
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.gateway.ssh.deploy.HostCommandExecutor
import com.jetbrains.gateway.ssh.deploy.HostFileAccessor
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.deploy.TransferProgressTracker
import com.jetbrains.gateway.ssh.deploy.impl.SshCommandExecutor
import com.jetbrains.gateway.ssh.util.RecentProjectsData
import com.jetbrains.rd.util.lifetime.Lifetime
import java.io.OutputStream
import java.net.InetAddress
import java.net.URI

/**
 * Operations on a remote host expressed through remote paths. A query whose answer could not be
 * obtained fails with an exception.
 */
interface HighLevelHostAccessor {
  suspend fun guessOs(): DeployTargetOS
  suspend fun getHomeDir(): ShellArgument.RemotePath
  suspend fun getAvailableSpace(resolvedPath: ShellArgument.RemotePath): Long
  /**
   * The timeout here is in milliseconds and has no default, unlike downloadFile, so every caller
   * must choose one.
   */
  suspend fun expandArchive(pathToArchive: ShellArgument.RemotePath, destinationDir: ShellArgument.RemotePath, timeoutMs: Long)
  /**
   * False means the path was checked and is absent, or is not of the requested kind.
   */
  suspend fun isPathPresentOnRemote(path: ShellArgument.RemotePath, dirOrFile: FileSystemItem = FileSystemItem.Any): Boolean
  /**
   * With the defaults, depth is limited to 1 and entries of any kind are included; path and
   * excludePattern are both nullable.
   */
  suspend fun listFilesAndDirsOnRemote(path: ShellArgument.RemotePath?,
                                       excludePattern: String? = null,
                                       maxDepth: Int = 1,
                                       dirOrFile: FileSystemItem = FileSystemItem.Any): List<FileEntry>

  /**
   * The default creates a directory, so creating a file needs an explicit FileSystemItem.
   */
  suspend fun createPathOnRemote(path: ShellArgument.RemotePath, dirOrFile: FileSystemItem = FileSystemItem.Directory)
  /**
   * Both flags default to false, so a bare call asks for a non-recursive, non-forced removal.
   */
  suspend fun removePathOnRemote(path: ShellArgument.RemotePath, recursive: Boolean = false, force: Boolean = false)
  suspend fun realpath(path: ShellArgument.RemotePath): ShellArgument.RemotePath
  /**
   * Tracing is on unless the caller passes false.
   */
  suspend fun getHostIdeStatus(pathToIde: ShellArgument.RemotePath, pathToProject: ShellArgument.RemotePath, trace: Boolean = true): UnattendedHostStatus
  suspend fun killHostIde(pathToIde: ShellArgument.RemotePath, pathToProject: ShellArgument.RemotePath)
  suspend fun isBackendHostProcessAlive(remoteProjectPath: ShellArgument.RemotePath): Boolean
  suspend fun isBackendStatusProcessAlive(remoteProjectPath: ShellArgument.RemotePath): Boolean
  suspend fun getJstackDump(remoteIdePath: ShellArgument.RemotePath, pathToProject: ShellArgument.RemotePath): String
  suspend fun getProductCode(remoteIdePath: ShellArgument.RemotePath): String
  /**
   * useTty defaults to true here and in the other listing calls that take it.
   */
  suspend fun getInstalledIDEs(useTty: Boolean = true): List<InstalledIdeUIEx>
  suspend fun getInstalledIDEsWithProjects(useTty: Boolean = true): List<InstalledIdeWithProjects>
  suspend fun removeIde(idePath: ShellArgument.RemotePath, linkToIde: String? = null)
  suspend fun getRecentProjects(): List<UnattendedHostStatus>
  suspend fun getRecentProjectsData(useTty: Boolean = true): RecentProjectsData
  suspend fun removeRecentProject(projectPath: ShellArgument.RemotePath, productCode: String)
  suspend fun getOpenedProjects(useTty: Boolean = true): List<UnattendedHostStatus>
  suspend fun getEnv(): String
  suspend fun getBackendPid(pathToIde: ShellArgument.RemotePath, pathToProject: ShellArgument.RemotePath): Long
  suspend fun checkFileLockingSupport(): String
  suspend fun getAvailableMemory(): Long
  suspend fun getCPUCount(): Long
  suspend fun canDownload(): DependencyCheckResult
  suspend fun canUnarchive(archivePath: ShellArgument.RemotePath): DependencyCheckResult
  suspend fun getContentLength(downloadLink: URI): Long
  /**
   * The default timeout of 600_000 ms is ten minutes; progress is reported to both the indicator
   * and the tracker.
   */
  suspend fun downloadFile(progressIndicator: ProgressIndicator, downloadLink: URI, downloadLocation: ShellArgument.RemotePath, tracker: TransferProgressTracker, timeoutMs: Long = 600_000)
  suspend fun symlink(from: ShellArgument.RemotePath, to: ShellArgument.RemotePath)
  /**
   * Returns the compression type used for the bytes written to output.
   */
  suspend fun archiveAndDownloadDir(progress: ProgressIndicator, logsDir: ShellArgument.RemotePath, output: OutputStream): ShellFacade.CompressionType
  suspend fun readFile(path: ShellArgument.RemotePath): List<String>

  suspend fun startHostIdeInBackgroundAndDetach(
    lifetime: Lifetime,
    pathToIde: ShellArgument.RemotePath,
    pathToProject: ShellArgument.RemotePath,
    logsDir: ShellArgument.RemotePath,
    linkToProject: ShellArgument.RemotePath? = null)

  /**
   * The pid is an Int here while getBackendPid returns a Long, so passing a backend pid requires a
   * narrowing conversion.
   */
  suspend fun isPidAlive(pid: Int): Boolean
  /**
   * This is the one non-suspending function, so paths can be built outside a coroutine before any
   * remote call.
   */
  fun makeRemotePath(vararg path: ShellArgument): ShellArgument.RemotePath
  suspend fun getSha256(path: ShellArgument.RemotePath): String
  suspend fun invalidateCaches(pathToIde: ShellArgument.RemotePath, projectPath: ShellArgument.RemotePath): String
  suspend fun invalidateCachesSupport(pathToIde: ShellArgument.RemotePath): Boolean

  val fileAccessor: HostFileAccessor

  suspend fun getLogsDir(productCode: String, remoteProjectPath: ShellArgument.RemotePath): ShellArgument.RemotePath
  suspend fun getCommonLogsDir(pathToIde: ShellArgument.RemotePath): ShellArgument.RemotePath
  suspend fun getDefaultDistDir(): ShellArgument.RemotePath
  /**
   * The caller supplies the forwarding step as a callback taking a Lifetime, an address and a port
   * and returning an Int.
   */
  suspend fun testPortForwarding(forwardPort: suspend (Lifetime, InetAddress, Int) -> Int): Boolean
  suspend fun backendShutdown(pathToIde: ShellArgument.RemotePath, pathToProject: ShellArgument.RemotePath)
  suspend fun selfcheck(): WorkerCheckResult
  suspend fun getCachePath(): ShellArgument.RemotePath
  suspend fun getConfigPath(): ShellArgument.RemotePath

  /**
   * errorMessage is a non-null String even when isDependencyPresent is true.
   */
  class DependencyCheckResult(val isDependencyPresent: Boolean, val errorMessage: String)

  companion object {
    @Deprecated(message = "Use deploy directly as it has progress")
    suspend fun create(credentials: RemoteCredentials, allowDialogs: Boolean = true): HighLevelHostAccessor {
      // allowDialogs is passed unchanged to the SSH executor, and the result comes from the
      // executor-based overload below.
      return create(SshCommandExecutor(credentials, allowDialogs))
    }

    @Deprecated(message = "Use deploy directly as it has progress")
    suspend fun create(executor: HostCommandExecutor): HighLevelHostAccessor {
      // With an EmptyProgressIndicator, deployment progress is not shown to anyone.
      val indicator = EmptyProgressIndicator()
      val facade = ShellFacade.fromExecutor(executor)
      // Whatever deploy returns is handed back directly as the accessor.
      return GoWorkerDeployer.deploy(indicator, facade)
    }
  }
}
