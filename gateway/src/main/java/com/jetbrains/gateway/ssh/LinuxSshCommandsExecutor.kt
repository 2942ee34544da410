/*
 * Runs the host-side operations for a Linux machine by building shell command strings and
 * executing them over SSH through the RemoteCredentials helpers execCmd, execCmdAssertSucceed and
 * execCmdGetSshProcess. Paths and project arguments are single-quoted by quoteShellArgument before
 * they reach the shell. The host IDE lifecycle goes through the remote-dev-server.sh launcher.
 * Status is written by the launcher to a remote JSON file and then read back with cat. Stopping
 * escalates from the launcher's exit command to SIGTERM and then SIGKILL, polling liveness with
 * kill -0. Recent and opened project lists are fetched over SFTP into a local temporary directory,
 * parsed as status JSON, and the directory is deleted afterwards.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.remote.RemoteCredentials
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.intellij.ssh.RemoteCredentialsUtil
import com.intellij.ssh.SftpChannelNoSuchFileException
import com.intellij.ssh.process.SshExecProcess
import com.intellij.util.application
import com.intellij.util.io.delete
import com.intellij.util.io.readText
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.listDirectoryEntries
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

class LinuxSshCommandsExecutor(private val remoteCredentials: RemoteCredentials) : SshCommandsExecutor() {
  companion object {
    internal val logger = Logger.getInstance(LinuxSshCommandsExecutor::class.java)
  }

  override val rawCredentials: RemoteCredentials
    get() = remoteCredentials
  override val homeDir: String
    get() = remoteCredentials.homeDir

  /**
   * Uses test -d, -f or -e, so a missing path, a wrong item type or any other failure gives false
   * rather than an exception.
   */
  override fun isPathPresentOnRemote(path: String, dirOrFile: FileSystemItem): Boolean {
    return remoteCredentials.execCmd("""test ${
      when (dirOrFile) {
        FileSystemItem.Directory -> "-d"
        FileSystemItem.File -> "-f"
        FileSystemItem.Any -> "-e"
      }
    } ${quoteShellArgument(path)}""").exitCode == 0
  }

  /**
   * mkdir -p also creates parents and succeeds when the directory already exists. touch creates an
   * empty file or only updates an existing one's timestamp.
   */
  override fun createPathOnRemote(path: String, dirOrFile: FileSystemItem) {
    when (dirOrFile) {
      FileSystemItem.Any -> error("Any type is not acceptable here")
      FileSystemItem.Directory -> remoteCredentials.execCmdAssertSucceed("""mkdir -p ${quoteShellArgument(path)}""")
      FileSystemItem.File -> remoteCredentials.execCmdAssertSucceed("touch ${quoteShellArgument(path)}")
    }
  }

  override fun removePathOnRemote(path: String, recursive: Boolean, force: Boolean) {
    // For example, recursive=true and force=false gives "rm -r 'path'". When both are false no
    // flag is added, so rm fails on a directory and execCmdAssertSucceed reports it.
    val dashes = when {
      recursive && force -> "-rf"
      recursive && !force -> "-r"
      !recursive && force -> "-f"
      else -> ""
    }
    remoteCredentials.execCmdAssertSucceed("rm $dashes ${quoteShellArgument(path)}")
  }

  override fun realpath(path: String): String {
    return remoteCredentials.execCmdAssertSucceed("""realpath ${quoteShellArgument(path)}""").trim()
  }

  override fun getAvailableSpace(resolvedPath: String): Long {
    // LC_ALL=C keeps the header in English so the "available" column can be found, and -kP forces
    // POSIX one-line output in 1024-byte blocks.
    val command = """env LC_ALL=C df -kP ${quoteShellArgument(resolvedPath)}"""
    val output = remoteCredentials.execCmdAssertSucceed(command).trim()
    val dfSplit = output.split('\n')
    check(dfSplit.size >= 2) { "Failed to get available space. Command: '$command', output: '$output'" }

    // Header "Filesystem 1024-blocks Used Available Capacity Mounted on" puts "available" at index
    // 3. "Mounted on" splits into two columns, but they come after index 3, so the lookup is
    // unaffected.
    val columns = dfSplit[0].split(' ').filter { it.isNotBlank() }.map { it.trim().lowercase() }
    val availableIdx = columns.indexOf("available")
    check(availableIdx != -1) { "Failed to get available space. Command: '$command', output: '$output'" }

    val values = dfSplit[1].split(' ').filter { it.isNotBlank() }.map { it.trim() }
    check(values.size > availableIdx) { "Failed to get available space. Command: '$command', output: '$output'" }
    val availableInK = values[availableIdx].toLongOrNull()
    check(availableInK != null) { "Failed to get available space. Command: '$command', output: '$output'" }
    // A data row "/dev/sda1 100 40 60 40% /" yields 60 at index 3, which returns 61440 bytes.
    return 1024L * availableInK
  }

  override fun expandArchive(pathToArchive: String, destinationDir: String, timeoutMs: Long) {
    // The && skips tar when cd fails. --strip-components=1 drops the archive's top-level
    // directory, so its contents land directly in destinationDir.
    remoteCredentials.execCmdAssertSucceed("""cd ${quoteShellArgument(destinationDir)} && tar -zxf ${quoteShellArgument(pathToArchive)} --strip-components=1""", timeoutMs)
  }

  override fun getHostIdeStatus(pathToIde: String, pathToProject: String): UnattendedHostStatus {
    val remoteDevelopmentLauncher = pathToLauncher(pathToIde)

    // "/var/tmp/\n" becomes "/var/tmp". An unset or blank TMPDIR falls back to /tmp.
    val tmpDir = remoteCredentials.execCmdAssertSucceed("echo \$TMPDIR").trimEnd('\n', '\r', '/').takeIf(String::isNotBlank) ?: "/tmp"
    // The nanoTime suffix keeps file names apart between calls. The file is read but not removed
    // here.
    val statusJsonPath = tmpDir + "/cwmHostStatus" + System.nanoTime()
    // The launcher's stdout is only logged. The status itself is taken from the JSON file it
    // writes.
    val stdout = remoteCredentials.execCmdAssertSucceed("env REMOTE_DEV_SERVER_TRACE=1 ${quoteShellArgument(remoteDevelopmentLauncher)} cwmHostStatus ${quoteShellArgument(pathToProject)} --writeJson ${quoteShellArgument(statusJsonPath)}")
    SshDeployFlowUtil.logger.debug {"Status of remote IDE stdout:\n$stdout" }
    val statusJson = remoteCredentials.execCmdAssertSucceed("cat ${quoteShellArgument(statusJsonPath)}")
    SshDeployFlowUtil.logger.info("StatusJson=$statusJson")
    return UnattendedHostStatus.fromJson(statusJson)
  }

  override fun startHostIdeInBackgroundAndDetach(pathToIde: String, pathToProject: String) : SshExecProcess {
    val remoteDevelopmentLauncherPath = pathToLauncher(pathToIde)
    // nohup and the trailing & let the IDE keep running after the SSH command returns. The
    // SshExecProcess is handed back to the caller.
    val starterCommand = "nohup ${quoteShellArgument(remoteDevelopmentLauncherPath)} run ${quoteShellArgument(pathToProject)} &"
    logger.info("Going to start project with command: $starterCommand")
    val process = remoteCredentials.execCmdGetSshProcess(starterCommand)
    logger.info("Project started")
    return process
  }

  override suspend fun killHostIde(pathToIde: String, pathToProject: String) {
    if (!(application.isUnitTestMode) && application.isDispatchThread) {
      throw IllegalArgumentException("This method should not be called on UI thread")
    }
    // Kept outside the try, so a failure to find the PID propagates instead of being logged.
    val pid = getBackendPid(pathToIde, pathToProject)
    try {
      val remoteDevelopmentLauncherPath = pathToLauncher(pathToIde)
      // A null or non-zero exit from the launcher's graceful exit falls back to a plain kill
      // (SIGTERM).
      val res = remoteCredentials.execCmd("${quoteShellArgument(remoteDevelopmentLauncherPath)} exit ${quoteShellArgument(pathToProject)}").exitCode
      if (res == null || res != 0) {
        remoteCredentials.execCmdAssertSucceed("kill $pid")
      }
      // Each wait polls up to 20 times, one second apart, before escalating to kill -9.
      if (waitForProcessToDie(pid, 20)) return
      remoteCredentials.execCmd("kill -9 -- $pid")
      if (waitForProcessToDie(pid, 20)) return
    } catch (e: Throwable) {
      // Errors from any step are only logged; the final liveness check decides whether the call
      // fails.
      logger.warn("Failed to kill host IDE. Reason: '${e.message}'")
    }
    if (isPidAlive(pid)){
      error("Failed to kill host IDE")
    }
  }

  override fun getBackendPid(pathToIde: String, pathToProject: String): Long {
    // The [c] bracket still matches "cwmHostNoLobby", but the egrep process's own command line
    // contains "[c]wmHostNoLobby", which does not match, so the search excludes itself. pathToIde
    // and pathToProject are inserted unescaped, so their regex characters such as '.' keep their
    // regex meaning.
    val ideFilter = "$pathToIde.*com.intellij.idea.Main [c]wmHostNoLobby $pathToProject"
    val stdout = remoteCredentials.execCmdAssertSucceed("ps aux | egrep ${quoteShellArgument(ideFilter)}")
    try {
      return getPid(stdout)
    } catch (e: NumberFormatException) {
      throw IllegalStateException("Failed to get pid", e)
    }
  }

  /**
   * Returns true as soon as the process is gone. delay suspends the coroutine rather than blocking
   * a thread.
   */
  private suspend fun waitForProcessToDie(pid: Long, tries: Int): Boolean {
    for (i in 1..tries) {
      if (!isPidAlive(pid)) return true
      delay(1000)
    }
    return false
  }

  /**
   * Signal 0 is not delivered. The exit code only reports whether the PID exists and can be
   * signalled.
   */
  private fun isPidAlive(pid: Long) = remoteCredentials.execCmd("kill -0 -- $pid").exitCode == 0

  override val defaultRemoteIdeDir: String get() = "${homeDir}/.cache/JetBrains/RemoteDev/dist"

  override fun isBackendHostProcessAlive(remoteProjectPath: String): Boolean {
    // egrep exits with 0 only when at least one process line matches.
    return remoteCredentials.execCmd("ps aux | egrep " + quoteShellArgument("com.intellij.idea.Main [c]wmHostNoLobby $remoteProjectPath")).exitCode == 0
  }

  private fun isBackendProcessAlive(pid: Long): Boolean {
    // The pipeline's exit status is grep's, matched against the PID column that awk prints.
    return remoteCredentials.execCmd("ps ax | egrep '[c]wmHostNoLobby' | awk '{print \$1}' | grep $pid").exitCode == 0
  }

  override fun isBackendStatusProcessAlive(remoteProjectPath: String): Boolean {
    return remoteCredentials.execCmd("ps aux | egrep " + quoteShellArgument("[c]wmHostStatus $remoteProjectPath")).exitCode == 0
  }

  override fun getIdeaSystemDir(remoteProjectPath: String, productCode: String): String {
    // "/home/u/proj" becomes "_home_u_proj".
    val hashedProjectPath = remoteProjectPath.replace("/", "_")
    return "${homeDir}/.cache/JetBrains/RemoteDev-${productCode}/${hashedProjectPath}"
  }

  override fun getLogFilePath(remoteProjectPath: String, productCode: String): String {
    return "${getLogsDirPath(remoteProjectPath, productCode)}/idea.log"
  }

  override fun getLogsDirPath(remoteProjectPath: String, productCode: String): String {
    return "${getIdeaSystemDir(remoteProjectPath, productCode)}/log"
  }

  /**
   * Get product code using the remote 'product-info.json' file
   */
  override fun getProductCode(remoteIdePath: String): String {
    val getProductInfoResult = remoteCredentials.execCmd(
      "cat " + quoteShellArgument("$remoteIdePath/product-info.json"))
    // A null exit code, such as from a command that did not finish, is treated like a failure.
    if (getProductInfoResult.exitCode == null || getProductInfoResult.exitCode != 0) {
      error("Failed to get product info to collect logs. Stderr: '${getProductInfoResult.stderr}'")
    }
    val productInfoContent: String = getProductInfoResult.stdout
    if (productInfoContent.isEmpty()) {
      error("Product Info json file is empty")
    }

    val jsonElement = Json.parseToJsonElement(productInfoContent)
    if (jsonElement !is JsonObject) {
      logger.warn("Expected to get Product Info JsonObject, but got: ${jsonElement.javaClass.name}\"")
      error("Failed to parse product-info.json")
    }

    val productCode: JsonElement? = jsonElement["productCode"]
    if (productCode != null) {
      logger.debug("Got product code from Product Info json: $productCode")
      // jsonPrimitive throws if the value is an object or array rather than a primitive.
      return productCode.jsonPrimitive.content
    }

    error("Unable to find 'productCode' key from Product Info json")
  }

  override fun getInstalledIDEs() : List<InstalledIde> {
    if (!(application.isUnitTestMode) && application.isDispatchThread) {
      throw IllegalArgumentException("This method should not be called on UI thread")
    }

    return RemoteInstalledIDEs(this).get()
  }

  override fun getRecentProjects(): List<UnattendedHostStatus> {
    if (!(application.isUnitTestMode) && application.isDispatchThread) {
      throw IllegalArgumentException("This method should not be called on UI thread")
    }

    val recentProjects = "${homeDir}/.cache/JetBrains/RemoteDev/recent"
    val tmp: Path = Files.createTempDirectory("recentProjects_${remoteCredentials.host}")
    // The temporary directory is named after the host and is deleted by the helper.
    return getRemoteStatusesAndRemoveTempDir(recentProjects, tmp)
  }

  override fun getOpenedProjects(): List<UnattendedHostStatus> {
    if (!(application.isUnitTestMode) && application.isDispatchThread) {
      throw IllegalArgumentException("This method should not be called on UI thread")
    }

    val openedProjectsDir = "${homeDir}/.cache/JetBrains/RemoteDev/active"
    val tmp: Path = Files.createTempDirectory("activeProjects_${remoteCredentials.host}")
    val remoteStatuses = getRemoteStatusesAndRemoveTempDir(openedProjectsDir, tmp)
    val aliveProjects = mutableListOf<UnattendedHostStatus>()
    for (status in remoteStatuses) {
      // Status files whose appPid no longer matches a running backend are dropped from the result.
      // Their entry under the active directory, named by the PID, is removed on the remote host.
      if (isBackendProcessAlive(status.appPid)){
        aliveProjects.add(status)
      }
      else{
        removePathOnRemote("${openedProjectsDir}/${status.appPid}")
      }
    }
    return aliveProjects
  }

  override fun getEnv(): String {
    return remoteCredentials.execCmdAssertSucceed("""env""")
  }

  private fun pathToLauncher(pathToIde: String): String{
    // Trimming the trailing slash avoids a double slash. "/opt/ide/" becomes
    // "/opt/ide/bin/remote-dev-server.sh".
    return pathToIde.trimEnd('/') + "/bin/remote-dev-server.sh"
  }

  private fun quoteShellArgument(value: String): String {
    // Closes the quote, adds an escaped quote, and reopens it. "it's" becomes 'it'\''s'.
    return "'" + value.replace("'", "'\\''") + "'"
  }

  /**
   * Each downloaded entry is parsed independently, so one bad file is logged and skipped. A
   * missing remote directory yields an empty list. Any other exception propagates, but only after
   * the finally block deletes tmp.
   */
  private fun getRemoteStatusesAndRemoveTempDir(recentProjects: String, tmp: Path): List<UnattendedHostStatus> {
    val result = mutableListOf<UnattendedHostStatus>()
    try {
      RemoteCredentialsUtil.connectionBuilder(remoteCredentials)
        .openSftpChannel()
        .downloadFileOrDir(recentProjects, tmp.toString())

      for (it in tmp.listDirectoryEntries()) {
        runCatching {
          val statusJson = it.readText()
          result.add(UnattendedHostStatus.fromJson(statusJson))
        }.onFailure { logger.warn(it) }
      }
    }
    catch (ignored: SftpChannelNoSuchFileException) {
      // The remote directory does not exist, so there is nothing to read
      logger.warn(ignored.message)
    }
    finally {
      tmp.delete()
    }
    return result
  }
}
