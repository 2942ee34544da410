package com.jetbrains.gateway.ssh

import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.util.registry.Registry
import com.intellij.remote.RemoteCredentials
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus

abstract class SshCommandsExecutor {
  abstract fun getAvailableSpace(resolvedPath: String): Long
  abstract fun expandArchive(pathToArchive: String, destinationDir: String, timeoutMs: Long)
  /**
   * By default either a file or a directory at the path counts as present.
   */
  abstract fun isPathPresentOnRemote(path: String, dirOrFile: FileSystemItem = FileSystemItem.Any): Boolean

  /**
   * Returns only children of the specified `path`.
   * Up to `maxDepth` levels deep.
   * Not including `path` itself.
   * Including hidden files (those that start with `.`) but not `.` and `..` directories.
   */
  abstract fun listFilesAndDirsOnRemote(path: String, excludePattern: String?, maxDepth: Int = 1, dirOrFile: FileSystemItem = FileSystemItem.Any): List<String>
  /**
   * By default the path is created as a directory.
   */
  abstract fun createPathOnRemote(path: String, dirOrFile: FileSystemItem = FileSystemItem.Directory)
  /**
   * By default only a single, non-recursive, non-forced removal is requested.
   */
  abstract fun removePathOnRemote(path: String, recursive: Boolean = false, force: Boolean = false)
  abstract fun realpath(path: String): String
  abstract fun getHostIdeStatus(pathToIde: String, pathToProject: String, trace: Boolean = true): UnattendedHostStatus
  abstract suspend fun killHostIde(pathToIde: String, pathToProject: String)
  abstract fun isBackendHostProcessAlive(remoteProjectPath: String): Boolean
  abstract fun isBackendStatusProcessAlive(remoteProjectPath: String): Boolean
  abstract fun getJstackDump(remoteIdePath: String, pathToProject: String): String
  abstract fun getProductCode(remoteIdePath: String): String
  abstract fun getInstalledIDEs(): List<InstalledIdeUIEx>
  abstract fun getRecentProjects(): List<UnattendedHostStatus>
  abstract fun getOpenedProjects(): List<UnattendedHostStatus>
  abstract fun getHomeDir(): String
  abstract fun getRawCredentials(): RemoteCredentials
  abstract fun getEnv(): String
  abstract fun getBackendPid(pathToIde: String, pathToProject: String): Long

  companion object {
    /**
     * Returns an instance of SshCommandsExecutor, doing necessary preparations.
     *
     * The value of the `com.jetbrains.gateway.ssh.go.commands.executor.enabled` key in the Registry
     * defines which implementation of the `SshCommandsExecutor` will be returned.
     * If the value of the key is `true`, then the command executor is deployed to the remote and returned.
     * Otherwise, `LinuxSshCommandsExecutor` is returned.
     */
    fun create(remoteCredentials: RemoteCredentials): SshCommandsExecutor {
      // The registry flag is read on each call, so changing it affects only executors created
      // afterwards.
      return if (Registry.`is`("com.jetbrains.gateway.ssh.go.commands.executor.enabled")) {
        // The Go executor is deployed without progress reporting, since an empty indicator is
        // passed.
        GoSshCommandExecutorDeployer.deploy(EmptyProgressIndicator(), remoteCredentials)
      }
      else {
        LinuxSshCommandsExecutor(remoteCredentials)
      }
    }
  }
}
