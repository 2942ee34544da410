/*
 * Turns user-typed remote paths into resolved host paths or localized errors. resolvePath expands
 * a leading tilde against the host's home directory and rejects paths that are not rooted.
 * validateRemotePath then requires the resolved path to exist on the host, and
 * validateIDEInstallPath returns the default install directory when the input matches it.
 */
package com.jetbrains.gateway.ssh.util

import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.HighLevelHostAccessor

suspend fun validateIDEInstallPath(path: String?, hostAccessor: HighLevelHostAccessor): PathValidationResult {
  if (path.isNullOrBlank()) return PathValidationError(GatewayBundle.message("ssh.deploy.checkingDirectory.emptyPath"))
  val remotePath = hostAccessor.makeRemotePath(path)
  // A recognized default path is returned without an existence check, while any other path must
  // resolve and exist.
  if (!IdeInstallDir.isDefaultPath(remotePath, hostAccessor)) {
    return validateRemotePath(path, hostAccessor)
  }
  return ResolvedPath(IdeInstallDir.getDefaultPath(hostAccessor))
}

private suspend fun checkIfExists(path: String, hostAccessor: HighLevelHostAccessor): PathValidationResult =
  if (hostAccessor.isPathPresentOnRemote(hostAccessor.makeRemotePath(path))) {
    ResolvedPath(hostAccessor.makeRemotePath(path))
  }
  else PathValidationError(GatewayBundle.message("ssh.deploy.checkingDirectory.dirNotExists", path))

/**
 * Input is trimmed here, but validateIDEInstallPath tests the untrimmed text against the default
 * path.
 */
suspend fun validateRemotePath(path: String?, executor: HighLevelHostAccessor): PathValidationResult {
  val trimmed = path?.trim()

  return resolvePath(trimmed, executor)
    .flatMap {checkIfExists(it.path.rawValue, executor) }
}

suspend fun resolvePath(path: String?, hostAccessor: HighLevelHostAccessor): PathValidationResult {
  if (path.isNullOrBlank()) return PathValidationError(GatewayBundle.message("ssh.deploy.checkingDirectory.emptyPath"))
  val homePath = hostAccessor.getHomeDir()
  val remotePath = hostAccessor.makeRemotePath(path)
  // Cases are tried in order, so tilde forms win over the rooted check: "~/projects" becomes
  // home/projects, a bare "~/" gives home, and "src" is an error.
  return when {
    path == "~" ->
      ResolvedPath(homePath)
    path.startsWith("~/") && path.length > 2 ->
      ResolvedPath(homePath / path.substring(2))
    path.startsWith("~/") -> ResolvedPath(homePath)
    remotePath.isRooted -> ResolvedPath(remotePath)
    else -> {
      PathValidationError(GatewayBundle.message("ssh.path.should.start.with"))
    }
  }
}
