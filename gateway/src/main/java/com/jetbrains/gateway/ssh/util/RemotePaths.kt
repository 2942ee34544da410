/*
 * Computes remote and client log locations and lists remote directory contents. String overloads
 * wrap raw text as plain-text shell arguments before building remote paths. Listing first runs the
 * input through validateRemotePath, so a path reaches the host listing call only if it is rooted
 * or starts with a tilde and exists.
 */
package com.jetbrains.gateway.ssh.util

import com.intellij.openapi.util.BuildNumber
import com.intellij.remoteDev.downloader.FrontendConfigPaths
import com.intellij.remoteDev.util.getPathSelectorByBuildNumber
import com.jetbrains.gateway.ssh.FileEntry
import com.jetbrains.gateway.ssh.FileSystemItem
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.ShellFacade

/**
 * The product code is read from the IDE install path first, and that code plus the project path
 * selects the logs directory, costing two host calls.
 */
suspend fun getLogsDirPath(remoteCommandsExecutor: HighLevelHostAccessor, remoteIdePath: ShellArgument.RemotePath, remoteProjectPath: ShellArgument.RemotePath): ShellArgument.RemotePath =
  remoteCommandsExecutor.getLogsDir(remoteCommandsExecutor.getProductCode(remoteIdePath), remoteProjectPath)

suspend fun getCommonLogsDirPath(remoteCommandsExecutor: HighLevelHostAccessor, remoteIdePath: ShellArgument.RemotePath): ShellArgument.RemotePath =
  remoteCommandsExecutor.getCommonLogsDir(remoteIdePath)

fun getDefaultClientLogPath(buildNumber: BuildNumber): String {
  // When no path selector is known for the build, the data directory name falls back to
  // "JetBrainsClient" followed by the build number without its product code.
  val dataDirName = getPathSelectorByBuildNumber(buildNumber)
                    ?: "JetBrainsClient${buildNumber.asStringWithoutProductCode()}"
  return FrontendConfigPaths.getDefaultClientPathFor(dataDirName,
                                                     buildNumber,
                                                     RemotePathsGetDefaultClientLogPathClosure,
                                                     logs = true).toString()
}

suspend fun listFilesAndDirsOnRemote(
  path: String?,
  excludePattern: String?,
  maxDepth: Int = 1,
  dirOrFile: FileSystemItem = FileSystemItem.Any,
  executor: HighLevelHostAccessor
): List<FileEntry> {
  val trimmed = path?.trim()
  // Any validation error, including an empty, relative or missing path, yields an empty list
  // instead of an error.
  val resolvedPath = validateRemotePath(trimmed, executor)
  val path = when (resolvedPath) {
    is ResolvedPath -> resolvedPath.path
    is PathValidationError -> return emptyList()
  }
  return executor.listFilesAndDirsOnRemote(path, excludePattern, maxDepth, dirOrFile)
}

/**
 * Raw text is wrapped as PlainText so callers can pass ordinary strings where a shell argument is
 * required.
 */
fun ShellFacade.makeRemotePath(raw: String): ShellArgument.RemotePath = makeRemotePath(ShellArgument.PlainText(raw))
fun HighLevelHostAccessor.makeRemotePath(raw: String): ShellArgument.RemotePath = makeRemotePath(ShellArgument.PlainText(raw))

fun ShellArgument.RemotePath.makeNew(raw: String): ShellArgument.RemotePath = makeNew(ShellArgument.PlainText(raw))
// Same as makeNew: the raw text is appended to this path
fun ShellArgument.RemotePath.join(raw: String): ShellArgument.RemotePath = makeNew(ShellArgument.PlainText(raw))
