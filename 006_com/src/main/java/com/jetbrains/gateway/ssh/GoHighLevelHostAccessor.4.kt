package com.jetbrains.gateway.ssh

import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.util.IdeInfo
import com.jetbrains.gateway.ssh.util.makeRemotePath
import kotlinx.serialization.json.Json

// This file shows part 4 of 10 of the GoHighLevelHostAccessor class. This part holds the
// host-side queries (process liveness, cache invalidation, memory and CPU counts, logs
// directory) and the parsing of IDE listings. The members it uses from other parts are:
//
// suspend fun simpleCall(command: String, pathToIde: String?, pathToProject: String?, timeoutMillis: Long, useTty: Boolean): String
// private suspend fun callWithMultiJsonResult(args: Array<String>, useTty: Boolean): WorkerResponseJson.StringArrayResult
// private suspend fun callAndReportError(args: Array<String>, timeoutMillis: Long, useTty: Boolean): String
// private fun parseIDEsWithProjects(outputItems: List<String>): List<InstalledIdeWithProjects>
class GoHighLevelHostAccessor : HighLevelHostAccessor {

  override suspend fun checkFileLockingSupport(): String = simpleCall(command = "lock-support")

  /**
   * String.toBoolean() is true only for "true" ignoring case; any other output, including an empty
   * string, reads as a dead process.
   */
  override suspend fun isBackendHostProcessAlive(remoteProjectPath: ShellArgument.RemotePath): Boolean {
    return simpleCall(command = "backend-host-alive", pathToProject = remoteProjectPath.rawValue).toBoolean()
  }

  override suspend fun isBackendStatusProcessAlive(remoteProjectPath: ShellArgument.RemotePath): Boolean {
    return simpleCall("backend-status-alive", pathToProject = remoteProjectPath.rawValue).toBoolean()
  }

  override suspend fun getJstackDump(remoteIdePath: ShellArgument.RemotePath, pathToProject: ShellArgument.RemotePath): String {
    return simpleCall(command = "get-jstack", pathToIde = remoteIdePath.rawValue, pathToProject = pathToProject.rawValue)
  }

  override suspend fun killHostIde(pathToIde: ShellArgument.RemotePath, pathToProject: ShellArgument.RemotePath) {
    simpleCall(command = "kill-backend", pathToIde = pathToIde.rawValue, pathToProject = pathToProject.rawValue)
  }

  /**
   * Each listed IDE arrives as its own JSON string in the result's data list, one per installed
   * IDE.
   */
  override suspend fun getInstalledIDEs(useTty: Boolean): List<InstalledIdeUIEx> =
    parseInstalledIdeOutput(
      callWithMultiJsonResult(
        args = arrayOf("installed-ides"), useTty = useTty
      ).data
    )

  /**
   * Entries whose IdeInfo converts to null are dropped, so the result can be shorter than the
   * worker's output; a malformed JSON string throws instead of being skipped.
   */
  private fun parseInstalledIdeOutput(outputItems: List<String>): List<InstalledIdeUIEx> =
    outputItems.mapNotNull { Json.decodeFromString(IdeInfo.serializer(), it).toInstalledIde() }

  private fun parseListFilesOutput(outputItems: List<String>): List<FileEntry> =
    outputItems.map { Json.decodeFromString(FileEntry.serializer(), it) }

  /**
   * The useTty parameter is not passed on here, so this call uses callWithMultiJsonResult's
   * default for it.
   */
  override suspend fun getInstalledIDEsWithProjects(useTty: Boolean): List<InstalledIdeWithProjects> =
    parseIDEsWithProjects(
      callWithMultiJsonResult(
        args = arrayOf("installed-ides-with-projects")
      ).data
    )

  /**
   * toLong() throws NumberFormatException if the worker prints anything but a bare integer, such
   * as trailing whitespace.
   */
  override suspend fun getAvailableMemory(): Long {
    return simpleCall(command = "available-memory").toLong()
  }

  override suspend fun invalidateCaches(pathToIde: ShellArgument.RemotePath, projectPath: ShellArgument.RemotePath): String {
    // Cache invalidation gets a 25-second timeout, since it can take longer than the default
    // simpleCall allows.
    return simpleCall("invalidate-caches", pathToIde.rawValue, projectPath.rawValue, timeoutMillis = 25_000)
  }

  override suspend fun invalidateCachesSupport(pathToIde: ShellArgument.RemotePath): Boolean {
    return simpleCall("invalidate-caches-support", pathToIde = pathToIde.rawValue, timeoutMillis = 25_000).toBoolean()
  }

  override suspend fun getCPUCount(): Long {
    return simpleCall("cpu-count").toLong()
  }

  /**
   * callAndReportError is used so a failing lookup surfaces as an error rather than as an empty
   * path.
   */
  override suspend fun getLogsDir(productCode: String, remoteProjectPath: ShellArgument.RemotePath): ShellArgument.RemotePath {
    val result = callAndReportError(
      args = arrayOf(
        "get-logs-dir",
        "--product-code=$productCode",
        "--project-path=${remoteProjectPath.rawValue}"
      )
    )
    return makeRemotePath(result)
  }
}
