/*
 * Declares the operations a remote host must support over SSH: querying paths and free space,
 * unpacking archives, managing backend IDE processes, and listing installed IDEs and projects.
 * Subclasses supply every member. RemoteInstalledIDEs reads defaultRemoteIdeDir and runs its find
 * command through rawCredentials, while SftpRemoteHostDownloader uses rawCredentials for its tar
 * check and its SFTP channel.
 */
package com.jetbrains.gateway.ssh

import com.intellij.remote.RemoteCredentials
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.intellij.ssh.process.SshExecProcess

abstract class SshCommandsExecutor {
  abstract val homeDir: String

  abstract fun getAvailableSpace(resolvedPath: String): Long

  abstract fun expandArchive(pathToArchive: String, destinationDir: String, timeoutMs: Long)

  abstract fun isPathPresentOnRemote(path: String, dirOrFile: FileSystemItem = FileSystemItem.Any): Boolean

  abstract fun createPathOnRemote(path: String, dirOrFile: FileSystemItem = FileSystemItem.Directory)

  abstract fun removePathOnRemote(path: String, recursive: Boolean = false, force: Boolean = false)

  abstract fun realpath(path: String): String

  abstract fun getHostIdeStatus(pathToIde: String, pathToProject: String): UnattendedHostStatus

  abstract fun startHostIdeInBackgroundAndDetach(pathToIde: String, pathToProject: String): SshExecProcess

  /**
   * Declared suspend, so it can only be called from a coroutine or from another suspend function.
   */
  abstract suspend fun killHostIde(pathToIde: String, pathToProject: String)

  /**
   * RemoteInstalledIDEs runs find on this directory to depth 2, looking for build.txt and
   * .expandSucceeded.
   */
  abstract val defaultRemoteIdeDir: String

  abstract fun isBackendHostProcessAlive(remoteProjectPath: String): Boolean

  abstract fun isBackendStatusProcessAlive(remoteProjectPath: String): Boolean

  abstract fun getIdeaSystemDir(remoteProjectPath: String, productCode: String): String

  abstract fun getLogFilePath(remoteProjectPath: String, productCode: String): String

  abstract fun getLogsDirPath(remoteProjectPath: String, productCode: String): String

  abstract fun getProductCode(remoteIdePath: String): String

  abstract fun getInstalledIDEs(): List<InstalledIde>

  abstract fun getRecentProjects(): List<UnattendedHostStatus>

  abstract fun getOpenedProjects(): List<UnattendedHostStatus>

  abstract val rawCredentials: RemoteCredentials

  abstract fun getEnv(): String

  abstract fun getBackendPid(pathToIde: String, pathToProject: String): Long
}
