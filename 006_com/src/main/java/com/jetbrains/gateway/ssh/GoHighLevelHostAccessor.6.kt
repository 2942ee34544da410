package com.jetbrains.gateway.ssh

import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.gateway.ssh.deploy.ShellArgument.RemotePath
import com.jetbrains.gateway.ssh.util.RawRecentProjectsData
import com.jetbrains.gateway.ssh.util.RecentProjectsData
import com.jetbrains.gateway.ssh.util.makeRemotePath
import kotlinx.serialization.json.Json
import org.jetbrains.annotations.TestOnly

internal class GoHighLevelHostAccessor(
): HighLevelHostAccessor {

  override suspend fun getRecentProjects(): List<UnattendedHostStatus> {
    return parseProjectsCmdOutput(callWithMultiJsonResult(arrayOf("recent-projects")).data)
  }

  override suspend fun getRecentProjectsData(useTty: Boolean): RecentProjectsData {
    val rawData = callWithSingleJsonResult(arrayOf("recent-projects-data"), useTty).data
    return parseRecentProjectsData(rawData)
  }

  private fun parseRecentProjectsData(rawData: String): RecentProjectsData {
    // Decodes the whole payload in one step; a malformed or mismatched JSON string throws here
    // before any status is parsed.
    val rawRecents = Json.decodeFromString<RawRecentProjectsData>(rawData)
    val statuses = rawRecents.rawStatuses
      .map { UnattendedHostStatus.fromJson(it) }
      .sortedWith(GoHighLevelHostAccessorParseRecentProjectsDataInlinedSortedByDescendingClosure())
    val alivePids = rawRecents.alivePids
    // Installed IDE entries that toInstalledIdeInfo maps to null are dropped, so the list can be
    // shorter than the raw data.
    val installed = rawRecents.installedIdes.mapNotNull { it.toInstalledIdeInfo() }
    return RecentProjectsData(statuses, alivePids, installed)
  }

  override suspend fun removeRecentProject(projectPath: RemotePath, productCode: String) {
    // Paths go as their raw value inside a single --key=value argument, so each value stays one
    // argument however it is quoted.
    callAndReportError(arrayOf("remove-recent-project", "--project-path=${projectPath.rawValue}", "--product-code=$productCode"))
  }

  override suspend fun getOpenedProjects(useTty: Boolean): List<UnattendedHostStatus> {
    return parseProjectsCmdOutput(callWithMultiJsonResult(arrayOf("active-projects"), useTty).data)
  }

  private fun parseProjectsCmdOutput(items: List<String>): List<UnattendedHostStatus> {
    // Each string holds one JSON object; one status comes out per item, in input order, and an
    // empty list gives an empty result.
    return items.map { UnattendedHostStatus.fromJson(it) }
  }

  override suspend fun expandArchive(pathToArchive: RemotePath, destinationDir: RemotePath, timeoutMs: Long) {
    // Only this command passes its own timeout; the other calls use whatever the helper applies by
    // default.
    callAndReportError(arrayOf("expand-archive", "--archive-path=${pathToArchive.rawValue}", "--destination=${destinationDir.rawValue}"), timeoutMs)
  }

  override suspend fun getDefaultDistDir(): RemotePath {
    val rawPath = simpleCall("get-dist-dir")
    // Wraps the command's raw output in a RemotePath for this host.
    return this.makeRemotePath(rawPath)
  }

  override suspend fun getSha256(path: RemotePath): String {
    return callAndReportError(arrayOf("get-sha256", "--path=${path.rawValue}"))
  }

  /**
   * Sends [input] to the simple-json-output command and returns the decoded result.
   */
  @TestOnly
  suspend fun testSimpleJsonOutput(input: String): String {
    return callWithSingleJsonResult(arrayOf("simple-json-output", "--output-string=$input")).data
  }

  /**
   * Passes [input] and [separator] to the multi-json-output command and returns the resulting string array.
   */
  @TestOnly
  suspend fun testMultiLineFromStdin(input: String, separator: String): List<String> {
    val args = arrayOf("multi-json-output", "--input-string=$input", "--separator=$separator")
    return callWithMultiJsonResult(args).data
  }
}
