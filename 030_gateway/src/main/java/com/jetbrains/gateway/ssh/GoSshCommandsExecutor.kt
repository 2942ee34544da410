/*
 * Runs file-system, IDE and project queries on a remote host by calling a helper executable
 * through the given credentials, with one subcommand per operation. Most overrides build a command
 * string with single-quoted path values and send it through call. On a nonzero exit code they pass
 * the result to anErrorOccurred, which logs it and throws. Otherwise the trimmed stdout becomes a
 * Boolean, Long, string or JSON status, or a list parsed from records framed by begin and end
 * markers. The only state is the executable path and credentials given to the constructor, and the
 * calls need no set order.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.Logger
import com.intellij.remote.RemoteCredentials
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.intellij.remoteDev.util.ProductInfo
import java.util.Locale

class GoSshCommandsExecutor(private val pathToExecutable: String, private val remoteCredentials: RemoteCredentials) : SshCommandsExecutor() {
  private fun call(args: String, timeoutMs: Long = 10000): RemoteCredentialsExecResult {
    // The executable path is quoted here so a path with spaces stays one shell word, but args is
    // appended as is, so callers must quote their own values. The default timeout is 10000 ms,
    // that is ten seconds.
    val result = remoteCredentials.execCmd("'$pathToExecutable' $args", timeoutMs)
    logger.info("Go worker command: $args\nResult: $result")
    return result
  }

  /**
   * The return type Nothing means this always throws (error raises IllegalStateException), so
   * callers can use it as a one-line guard after the exit-code check.
   */
  private fun anErrorOccurred(cmd: String, result: RemoteCredentialsExecResult) : Nothing {
    logger.warn("An error occurred while execution command: '$cmd'\nExit code: ${result.exitCode}\nStderr: '${result.stderr}'")

    val additionalErrorMessage = "Details:\n" +
                                 "An error occurred while execution command: '$cmd'\n" +
                                 "Exit code: ${result.exitCode}"

    // The thrown message puts the trimmed stderr first, then a blank line, then the command and
    // exit code.
    val whatHappened = additionalErrorMessage.let { "${trimStderr(result.stderr)}\n\n$it" }

    error(whatHappened)
  }

  /**
   * For stderr "panic: no such file\ngoroutine 1 [running]:" the result is "no such file". With
   * neither marker present, both substring calls return the whole string, so ordinary stderr is
   * only trimmed.
   */
  private fun trimStderr(stderr: String): String = stderr.substringAfter("panic:").substringBefore("goroutine").trim()

  override fun isPathPresentOnRemote(path: String, dirOrFile: FileSystemItem) : Boolean {
    // Any adds no flag, so the executable is asked about the path whatever its kind.
    val flagsToAppend = when (dirOrFile) {
      FileSystemItem.Directory -> """ --directory=true"""
      FileSystemItem.File -> """ --file=true"""
      FileSystemItem.Any -> ""
    }
    val cmd = "exists --path=${path.wrapWithSingleQuotes()}$flagsToAppend"
    val result = call(cmd)
    if (result.exitCode != 0) anErrorOccurred(cmd, result)

    // toBoolean gives true only for "true" in any letter case; any other output gives false rather
    // than an error.
    return result.stdout.trim().toBoolean()
  }

  override fun listFilesAndDirsOnRemote(path: String, excludePattern: String?, maxDepth: Int, dirOrFile: FileSystemItem): List<String> {
    return listFilesAndDirsOnRemote(remoteCredentials, path, excludePattern, maxDepth, dirOrFile)
  }

  override fun realpath(path: String): String {
    val cmd = "readlink --path=${path.wrapWithSingleQuotes()}"
    val result = call(cmd)
    if (result.exitCode != 0) anErrorOccurred(cmd, result)

    return result.stdout.trim()
  }

  /**
   * The home directory comes from the credentials directly, not from the executable.
   */
  override fun getHomeDir(): String = remoteCredentials.getHomeDir()

  override fun getEnv(): String {
    val cmd = "env"
    val result = call(cmd)
    if (result.exitCode != 0) anErrorOccurred(cmd, result)

    return result.stdout.trim()
  }

  override fun getAvailableSpace(resolvedPath: String): Long {
    val cmd = "available-space --path=${resolvedPath.wrapWithSingleQuotes()}"
    val result = call(cmd)
    if (result.exitCode != 0) anErrorOccurred(cmd, result)

    // Output that is not a whole number makes toLong throw NumberFormatException.
    return result.stdout.trim().toLong()
  }

  override fun createPathOnRemote(path: String, dirOrFile: FileSystemItem) {
    val cmd = when (dirOrFile) {
      FileSystemItem.Directory -> "create-dir --path=${path.wrapWithSingleQuotes()}"
      FileSystemItem.File -> "create-file --path=${path.wrapWithSingleQuotes()}"
      // Any is rejected before anything is sent to the remote host.
      FileSystemItem.Any -> error("Any type is not acceptable here")
    }

    val result = call(cmd)
    if (result.exitCode != 0) anErrorOccurred(cmd, result)
  }

  override fun removePathOnRemote(path: String, recursive: Boolean, force: Boolean) {
    val cmd = "remove-path --path=${path.wrapWithSingleQuotes()}"

    val result = call(cmd)
    if (result.exitCode != 0) anErrorOccurred(cmd, result)
  }

  override fun getProductCode(remoteIdePath: String): String {
    val cmd = "product-code --ide-path=${remoteIdePath.wrapWithSingleQuotes()}"
    val result = call(cmd)
    if (result.exitCode != 0) anErrorOccurred(cmd, result)

    return result.stdout.trim()
  }

  override fun getHostIdeStatus(pathToIde: String, pathToProject: String, trace: Boolean): UnattendedHostStatus {
    val cmd = "host-status --ide-path=${pathToIde.wrapWithSingleQuotes()} --project-path=${pathToProject.wrapWithSingleQuotes()}"
    val result = call(cmd)
    if (result.exitCode != 0) anErrorOccurred(cmd, result)

    return UnattendedHostStatus.fromJson(result.stdout.trim())
  }

  override fun getBackendPid(pathToIde: String, pathToProject: String): Long {
    val cmd = "backend-pid --ide-path=${pathToIde.wrapWithSingleQuotes()} --project-path=${pathToProject.wrapWithSingleQuotes()}"
    val result = call(cmd)
    if (result.exitCode != 0) anErrorOccurred(cmd, result)

    // A zero exit with blank output is turned into an exception with its own message here, instead
    // of reaching toLong.
    if (result.stdout.isBlank()) {
      error("GoRunner returned empty stdout. Assuming no alive backend found for project: $pathToProject")
    }

    return result.stdout.trim().toLong()
  }

  override fun isBackendHostProcessAlive(remoteProjectPath: String): Boolean {
    val cmd = "backend-host-alive --project-path=${remoteProjectPath.wrapWithSingleQuotes()}"
    val result = call(cmd)
    if (result.exitCode != 0) anErrorOccurred(cmd, result)

    return result.stdout.trim().toBoolean()
  }

  override fun isBackendStatusProcessAlive(remoteProjectPath: String): Boolean {
    val cmd = "backend-status-alive --project-path=${remoteProjectPath.wrapWithSingleQuotes()}"
    val result = call(cmd)
    if (result.exitCode != 0) anErrorOccurred(cmd, result)

    return result.stdout.trim().toBoolean()
  }

  override fun getJstackDump(remoteIdePath: String, pathToProject: String): String {
    val cmd = "get-jstack --ide-path=${remoteIdePath.wrapWithSingleQuotes()} --project-path=${pathToProject.wrapWithSingleQuotes()}"
    val result = call(cmd)
    if (result.exitCode != 0) anErrorOccurred(cmd, result)

    return result.stdout.trim()
  }

  override suspend fun killHostIde(pathToIde: String, pathToProject: String) {
    val cmd = "kill-backend --ide-path=${pathToIde.wrapWithSingleQuotes()} --project-path=${pathToProject.wrapWithSingleQuotes()}"
    val result = call(cmd)
    if (result.exitCode != 0) anErrorOccurred(cmd, result)
  }

  override fun getInstalledIDEs(): List<InstalledIdeUIEx> {
    val cmd = "installed-ides"
    val result = call(cmd)
    if (result.exitCode != 0) anErrorOccurred(cmd, result)

    return parseInstalledIdeOutput(result.stdout)
  }

  private fun parseInstalledIdeOutput(output: String): List<InstalledIdeUIEx> {
    val installedIdes = mutableListOf<InstalledIdeUIEx>()
    // Splitting on BEGIN_MARK gives one chunk per record, plus any text before the first mark,
    // which is dropped when blank. Chunks are not trimmed one by one, so END_MARK has to be
    // followed right away by the next BEGIN_MARK or by the end of the output.
    val outputItems = output.trim().split(BEGIN_MARK).filterNot { it.isBlank() }
    for (item in outputItems) {
      if (!item.endsWith(END_MARK)) {
        logger.warn("Installed IDE entry doesn't end with '$END_MARK': $item")
        continue
      }

      // END_MARK is removed before splitting because it contains ITEM_SEPARATOR itself. What is
      // left must hold exactly one separator: part 0 is the install path and part 1 is the
      // product-info JSON.
      val ideItems = item.replace(END_MARK, "").split(ITEM_SEPARATOR)
      if (ideItems.size != 2) {
        logger.warn("Installed IDE entry split not to two parts: $item")
        continue
      }

      val productInfo = ProductInfo.fromJson(ideItems[1])
      val product = IntelliJPlatformProduct.fromProductCode(productInfo.productCode)

      // Records whose product code is not known are skipped with a warning, so the list can be
      // shorter than the number of records.
      if (product == null) {
        logger.warn("Failed to find product by code: '${productInfo.productCode}'")
        continue
      }
      // For version "1.2", suffix "EAP" gives "1.2 EAP", while suffix "Release" or a blank suffix
      // gives just "1.2".
      val presentableVersion = productInfo.version + fixVersionSuffix(productInfo.versionSuffix)

      installedIdes += InstalledIdeUIEx(product, productInfo.buildNumber, ideItems[0], presentableVersion)
    }

    return installedIdes
  }

  // Release suffixes are not shown; other suffixes are appended after a space
  private fun fixVersionSuffix(versionSuffix: String?): String {
    if (versionSuffix.isNullOrBlank()) return ""
    // The check matches "release" anywhere in the suffix, in any letter case.
    if (versionSuffix.lowercase(Locale.getDefault()).contains("release")) return ""
    return " ${versionSuffix.trim()}"
  }

  override fun getRecentProjects(): List<UnattendedHostStatus> {
    val cmd = "recent-projects"
    val result = call(cmd)
    if (result.exitCode != 0) anErrorOccurred(cmd, result)

    return parseProjectsCmdOutput(result.stdout)
  }

  override fun getOpenedProjects(): List<UnattendedHostStatus> {
    val cmd = "active-projects"
    val result = call(cmd)
    if (result.exitCode != 0) anErrorOccurred(cmd, result)

    return parseProjectsCmdOutput(result.stdout)
  }

  private fun parseProjectsCmdOutput(output: String): MutableList<UnattendedHostStatus> {
    // Unlike the installed-IDE parser, each chunk is trimmed before the end check, so whitespace
    // between records is allowed. Empty output gives an empty list.
    val items = output.split(BEGIN_MARK).map { it.trim() }.filter { it.isNotEmpty() }
    val statuses = mutableListOf<UnattendedHostStatus>()
    for (item in items) {
      if (!item.endsWith(END_MARK)) {
        logger.warn("malformed status: $item")
        continue
      }
      // Every END_MARK in the chunk is removed, not only the trailing one, before the rest is
      // parsed as JSON.
      val status = item.replace(END_MARK, "")
      statuses += UnattendedHostStatus.fromJson(status)
    }
    return statuses
  }

  /**
   * Returns the same credentials instance this executor uses for its own commands.
   */
  override fun getRawCredentials(): RemoteCredentials {
    return remoteCredentials
  }

  override fun expandArchive(pathToArchive: String, destinationDir: String, timeoutMs: Long) {
    val cmd = "expand-archive --archive-path=${pathToArchive.wrapWithSingleQuotes()} --destination=${destinationDir.wrapWithSingleQuotes()}"
    // Archive expansion runs with a fixed 300000 ms (five-minute) limit instead of call's default.
    val result = call(cmd, timeoutMs = 300000)
    if (result.exitCode != 0) anErrorOccurred(cmd, result)
  }

  companion object {
    private val logger = Logger.getInstance(GoSshCommandsExecutor::class.java)

    /**
     * These markers frame each record in multi-record output and have to match what the executable
     * prints exactly.
     */
    private const val BEGIN_MARK = "--wi1dp0nyta1ls--BEGIN--wi1dp0nyta1ls--"
    private const val END_MARK = "--wi1dp0nyta1ls--END--wi1dp0nyta1ls--"
    private const val ITEM_SEPARATOR = "--wi1dp0nyta1ls--"
  }
}
