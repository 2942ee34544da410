/*
 * Wraps another HighLevelHostAccessor for hosts that run inside a devcontainer, passing nearly
 * every call straight to the wrapped delegate. Only startHostIdeInBackgroundAndDetach and
 * archiveAndDownloadDir do their own work, and both go through the DevcontainerCommandExecutor
 * instead of the delegate. The IDE start path reads the devcontainer's backend port on every call
 * to choose between launching the server itself and handing off to the delegate. Log archiving
 * bypasses the delegate and streams the directory through the executor's own file accessor.
 * Besides the delegate, the executor's devcontainer and fileAccessor are the only state this class
 * touches, and no call order is required.
 */
package com.intellij.clouds.docker.gateway

import com.intellij.clouds.docker.gateway.executor.DevcontainerCommandExecutor
import com.intellij.clouds.docker.gateway.utils.pathString
import com.intellij.docker.agent.devcontainers.getBackendPort
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.gateway.ssh.DeployTargetOS
import com.jetbrains.gateway.ssh.FileEntry
import com.jetbrains.gateway.ssh.FileSystemItem
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.InstalledIdeUIEx
import com.jetbrains.gateway.ssh.InstalledIdeWithProjects
import com.jetbrains.gateway.ssh.WorkerCheckResult
import com.jetbrains.gateway.ssh.deploy.HostFileAccessor
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.deploy.TransferProgressTracker
import com.jetbrains.gateway.ssh.util.RecentProjectsData
import com.jetbrains.rd.util.lifetime.Lifetime
import org.jetbrains.annotations.ApiStatus
import java.io.OutputStream
import java.net.InetAddress
import java.net.URI

/**
 * The executor is public and is used for the devcontainer config, command execution and file
 * download, while delegate stays private and answers every call not overridden with custom logic
 * below.
 */
@ApiStatus.Internal
class DockerHighLevelHostAccessor(val executor: DevcontainerCommandExecutor,
                                  private val delegate: HighLevelHostAccessor) : HighLevelHostAccessor {
  /**
   * File access comes from the delegate here, whereas archiveAndDownloadDir reads through
   * executor.fileAccessor, so changing one accessor does not change the other.
   */
  override val fileAccessor: HostFileAccessor
    get() = delegate.fileAccessor

  /**
   * From here through testPortForwarding, each override forwards its arguments unchanged and
   * returns the delegate's result, so behaviour matches the wrapped accessor exactly.
   */
  override suspend fun backendShutdown(pathToIde: ShellArgument.RemotePath, pathToProject: ShellArgument.RemotePath) = delegate.backendShutdown(pathToIde, pathToProject)

  override suspend fun canDownload(): HighLevelHostAccessor.DependencyCheckResult = delegate.canDownload()

  override suspend fun canUnarchive(archivePath: ShellArgument.RemotePath): HighLevelHostAccessor.DependencyCheckResult = delegate.canUnarchive(archivePath)

  override suspend fun checkFileLockingSupport(): String = delegate.checkFileLockingSupport()

  override suspend fun createPathOnRemote(path: ShellArgument.RemotePath, dirOrFile: FileSystemItem) = delegate.createPathOnRemote(path,dirOrFile)

  override suspend fun downloadFile(progressIndicator: ProgressIndicator, downloadLink: URI, downloadLocation: ShellArgument.RemotePath, tracker: TransferProgressTracker, timeoutMs: Long) = delegate.downloadFile(progressIndicator, downloadLink, downloadLocation, tracker, timeoutMs)

  override suspend fun expandArchive(pathToArchive: ShellArgument.RemotePath, destinationDir: ShellArgument.RemotePath, timeoutMs: Long) = delegate.expandArchive(pathToArchive, destinationDir, timeoutMs)

  override suspend fun getAvailableMemory(): Long = delegate.getAvailableMemory()

  override suspend fun getAvailableSpace(resolvedPath: ShellArgument.RemotePath): Long = delegate.getAvailableSpace(resolvedPath)

  override suspend fun getBackendPid(pathToIde: ShellArgument.RemotePath, pathToProject: ShellArgument.RemotePath): Long = delegate.getBackendPid(pathToIde, pathToProject)

  override suspend fun getCPUCount(): Long = delegate.getCPUCount()

  override suspend fun getCachePath(): ShellArgument.RemotePath = delegate.getCachePath()

  override suspend fun getCommonLogsDir(pathToIde: ShellArgument.RemotePath) = delegate.getCommonLogsDir(pathToIde)

  override suspend fun getConfigPath(): ShellArgument.RemotePath = delegate.getConfigPath()

  override suspend fun getContentLength(downloadLink: URI): Long = delegate.getContentLength(downloadLink)

  override suspend fun getDefaultDistDir(): ShellArgument.RemotePath = delegate.getDefaultDistDir()

  override suspend fun getEnv(): String = delegate.getEnv()

  override suspend fun getHomeDir(): ShellArgument.RemotePath = delegate.getHomeDir()

  override suspend fun getHostIdeStatus(pathToIde: ShellArgument.RemotePath, pathToProject: ShellArgument.RemotePath, trace: Boolean) = delegate.getHostIdeStatus(pathToIde, pathToProject, trace)

  override suspend fun getInstalledIDEs(useTty: Boolean): List<InstalledIdeUIEx> = delegate.getInstalledIDEs(useTty)

  override suspend fun getInstalledIDEsWithProjects(useTty: Boolean): List<InstalledIdeWithProjects> = delegate.getInstalledIDEsWithProjects(useTty)

  override suspend fun getJstackDump(remoteIdePath: ShellArgument.RemotePath, pathToProject: ShellArgument.RemotePath): String = delegate.getJstackDump(remoteIdePath, pathToProject)

  override suspend fun getLogsDir(productCode: String, remoteProjectPath: ShellArgument.RemotePath): ShellArgument.RemotePath = delegate.getLogsDir(productCode, remoteProjectPath)

  override suspend fun getOpenedProjects(useTty: Boolean): List<UnattendedHostStatus> = delegate.getOpenedProjects(useTty)

  override suspend fun getProductCode(remoteIdePath: ShellArgument.RemotePath): String = delegate.getProductCode(remoteIdePath)

  override suspend fun getRecentProjects(): List<UnattendedHostStatus> = delegate.getRecentProjects()

  override suspend fun getRecentProjectsData(useTty: Boolean): RecentProjectsData = delegate.getRecentProjectsData(useTty)

  override suspend fun getSha256(path: ShellArgument.RemotePath): String = delegate.getSha256(path)

  override suspend fun guessOs(): DeployTargetOS = delegate.guessOs()

  override suspend fun invalidateCaches(pathToIde: ShellArgument.RemotePath, projectPath: ShellArgument.RemotePath): String = delegate.invalidateCaches(pathToIde, projectPath)

  override suspend fun invalidateCachesSupport(pathToIde: ShellArgument.RemotePath): Boolean = delegate.invalidateCachesSupport(pathToIde)

  override suspend fun isBackendHostProcessAlive(remoteProjectPath: ShellArgument.RemotePath): Boolean = delegate.isBackendHostProcessAlive(remoteProjectPath)

  override suspend fun isBackendStatusProcessAlive(remoteProjectPath: ShellArgument.RemotePath): Boolean = delegate.isBackendStatusProcessAlive(remoteProjectPath)

  override suspend fun isPathPresentOnRemote(path: ShellArgument.RemotePath, dirOrFile: FileSystemItem): Boolean = delegate.isPathPresentOnRemote(path, dirOrFile)

  override suspend fun isPidAlive(pid: Int): Boolean = delegate.isPidAlive(pid)

  override suspend fun killHostIde(pathToIde: ShellArgument.RemotePath, pathToProject: ShellArgument.RemotePath) = delegate.killHostIde(pathToIde, pathToProject)

  /**
   * A null path or excludePattern is handed on as-is, so how null is treated is decided entirely
   * by the delegate.
   */
  override suspend fun listFilesAndDirsOnRemote(path: ShellArgument.RemotePath?, excludePattern: String?, maxDepth: Int, dirOrFile: FileSystemItem): List<FileEntry> =
    delegate.listFilesAndDirsOnRemote(path, excludePattern, maxDepth, dirOrFile)

  /**
   * This is the one non-suspending forwarder; the spread operator re-expands the vararg array so
   * the delegate receives the same individual segments.
   */
  override fun makeRemotePath(vararg  path: ShellArgument): ShellArgument.RemotePath =
    delegate.makeRemotePath(*path)

  override suspend fun readFile(path: ShellArgument.RemotePath): List<String> = delegate.readFile(path)

  override suspend fun realpath(path: ShellArgument.RemotePath): ShellArgument.RemotePath = delegate.realpath(path)

  override suspend fun removeIde(idePath: ShellArgument.RemotePath, linkToIde: String?) = delegate.removeIde(idePath, linkToIde)

  override suspend fun removePathOnRemote(path: ShellArgument.RemotePath, recursive: Boolean, force: Boolean) = delegate.removePathOnRemote(path, recursive, force)

  override suspend fun removeRecentProject(projectPath: ShellArgument.RemotePath, productCode: String) = delegate.removeRecentProject(projectPath, productCode)

  override suspend fun selfcheck(): WorkerCheckResult = delegate.selfcheck()

  override suspend fun symlink(from: ShellArgument.RemotePath, to: ShellArgument.RemotePath) = delegate.symlink(from, to)

  /**
   * The port-forwarding callback is passed through untouched, so the delegate decides when and how
   * often it is invoked.
   */
  override suspend fun testPortForwarding(forwardPort: suspend (Lifetime, InetAddress, Int) -> Int) = delegate.testPortForwarding(forwardPort)

  /**
   * Picks the launch route from the devcontainer config at call time: a configured backend port
   * means this class runs the server itself, and no port means the delegate's own start logic is
   * used.
   */
  override suspend fun startHostIdeInBackgroundAndDetach(lifetime: Lifetime, pathToIde: ShellArgument.RemotePath,
                                                         pathToProject: ShellArgument.RemotePath, logsDir: ShellArgument.RemotePath,
                                                         linkToProject: ShellArgument.RemotePath?) {
    // A null result means the devcontainer fixes no backend port, which sends control to the else
    // branch.
    val backendPort = executor.devcontainer.getBackendPort()
    // With a fixed backend port from the devcontainer, run the server directly on that port
    if (backendPort != null) {
      val args = buildList {
        add(pathToIde / "bin" / "remote-dev-server.sh")
        add(ShellArgument.PlainText("run"))
        add(pathToProject)
        // Keeping the link right after the project path keeps both positional arguments ahead of
        // the -l and -p options.
        if (linkToProject != null) add(linkToProject)
        add(ShellArgument.PlainText("-l"))
        add(ShellArgument.PlainText("0.0.0.0"))
        add(ShellArgument.PlainText("-p"))
        // The port is rendered as decimal text, because every element of the list must be a
        // ShellArgument.
        add(ShellArgument.PlainText(backendPort.toString()))
      }
      // The list is turned into an array and spread into the vararg call under the caller's
      // lifetime.
      executor.executeCommand(lifetime, *args.toTypedArray())
    }
    else {
      // Without a fixed port, logsDir is passed on here, and the delegate handles the launch.
      delegate.startHostIdeInBackgroundAndDetach(lifetime, pathToIde, pathToProject, logsDir, linkToProject)
    }
  }

  /**
   * Downloads the whole logsDir through the executor's file accessor into output, instead of
   * archiving it through the delegate's shell.
   */
  override suspend fun archiveAndDownloadDir(progress: ProgressIndicator,
                                    logsDir: ShellArgument.RemotePath,
                                    output: OutputStream): ShellFacade.CompressionType {
    // pathString turns the remote path into the plain string the accessor expects; the third
    // argument is passed as null.
    executor.fileAccessor.downloadFileToLocalStream(logsDir.pathString, output, null)
    // Callers read output according to the returned type, so this fixed TarGz value and the format
    // written by downloadFileToLocalStream must agree.
    return ShellFacade.CompressionType.TarGz
  }
}
