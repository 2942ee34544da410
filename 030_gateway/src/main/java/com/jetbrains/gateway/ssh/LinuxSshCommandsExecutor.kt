/*
 * Runs filesystem, disk, archive and process queries on a remote Unix-like host by building shell
 * command strings and running them through the RemoteCredentials connection. Paths are wrapped by
 * shellQuote before they are interpolated into commands. Process control is a chain: getBackendPid
 * finds the host IDE in ps output, and killHostIde escalates from a launcher exit to kill and then
 * kill -9, polling isPidAlive between steps. Project status lists come from downloading a remote
 * directory of JSON files over SFTP into a local temp directory and parsing each file.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.Logger
import com.intellij.remote.RemoteCredentials
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.intellij.ssh.RemoteCredentialsUtil
import com.intellij.ssh.SftpChannelNoSuchFileException
import com.intellij.util.getApplication
import com.intellij.util.io.delete
import com.intellij.util.io.readText
import com.jetbrains.gateway.ssh.util.getPathToLauncher
import java.nio.file.Files
import kotlin.io.path.listDirectoryEntries
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

@Deprecated("Don't use old linux executor")
class LinuxSshCommandsExecutor(private val remoteCredentials: RemoteCredentials) : SshCommandsExecutor() {

  companion object {
    internal val logger = Logger.getInstance(LinuxSshCommandsExecutor::class.java)
  }

  override val rawCredentials: RemoteCredentials get() = remoteCredentials

  /**
   * Wraps the value in single quotes and rewrites each embedded quote as '\'' (close, escaped
   * quote, reopen), so the shell takes it literally; for example it's becomes 'it'\''s'.
   */
  private fun shellQuote(value: String): String = "'" + value.replace("'", "'\\''") + "'"

  override fun getHomeDir(): String {
    return remoteCredentials.homeDir
  }

  override fun isPathPresentOnRemote(path: String, dirOrFile: FileSystemItem): Boolean {
    val testFlag = when (dirOrFile) {
      FileSystemItem.Directory -> "-d"
      FileSystemItem.File -> "-f"
      FileSystemItem.Any -> "-e"
    }
    // test exits with 0 only when the item exists and is of the requested kind, so any other code,
    // including a missing one, yields false.
    val exitCode = remoteCredentials.execCmd("""test $testFlag ${shellQuote(path)}""").exitCode
    return exitCode == 0
  }

  override fun listFilesAndDirsOnRemote(path: String, excludePattern: String?, maxDepth: Int, dirOrFile: FileSystemItem): List<String> {
    return listFilesAndDirsOnRemote(remoteCredentials, path, excludePattern, maxDepth, dirOrFile)
  }

  override fun createPathOnRemote(path: String, dirOrFile: FileSystemItem) {
    // Any is rejected because the command must be either mkdir -p for directories or touch for
    // files.
    when (dirOrFile) {
      FileSystemItem.Any -> error("Any type is not acceptable here")
      FileSystemItem.Directory ->
        remoteCredentials.execCmdAssertSucceed("""mkdir -p ${shellQuote(path)}""")
      FileSystemItem.File ->
        remoteCredentials.execCmdAssertSucceed("""touch ${shellQuote(path)}""")
    }
  }

  override fun removePathOnRemote(path: String, recursive: Boolean, force: Boolean) {
    // With neither flag the string is empty, so plain rm runs and refuses directories.
    val rmFlags = when {
      recursive && force -> "-rf"
      recursive -> "-r"
      force -> "-f"
      else -> ""
    }

    remoteCredentials.execCmdAssertSucceed("""rm $rmFlags ${shellQuote(path)}""")
  }

  override fun realpath(path: String): String {
    // trim drops the trailing newline from the command output.
    return remoteCredentials.execCmdAssertSucceed("""realpath ${shellQuote(path)}""").trim()
  }

  override fun getAvailableSpace(resolvedPath: String): Long {
    // LC_ALL=C and -P force the POSIX layout with English headers, and -k makes the counts
    // 1024-byte blocks.
    val command = "env LC_ALL=C df -kP ${shellQuote(resolvedPath)}"
    val output = remoteCredentials.execCmdAssertSucceed(command).trim()
    val lines = output.split('\n')
    if (lines.size < 2) error("Failed to get available space. Command: '$command', output: '$output'")
    val labels = lines[0].split(' ')
      .filter { it.isNotBlank() }
      .map { it.trim().lowercase() }
    // The column is found by header name, and the value is read at the same index in the first
    // data row. For the header "Filesystem 1024-blocks Used Available Capacity Mounted on" the
    // index is 3, so the row "/dev/sda1 1000 400 600 40% /" gives 600, which returns 614400 bytes.
    val availableIdx = labels
      .indexOf("available")
    if (availableIdx == -1) error("Failed to get available space. Command: '$command', output: '$output'")

    val byteUnits = lines[1].split(' ').filter { it.isNotBlank() }.map { it.trim() }
    // Guards against a data row with fewer columns than the position of the available header.
    if (byteUnits.size <= availableIdx) error("Failed to get available space. Command: '$command', output: '$output'")

    val kBytes = byteUnits[availableIdx].toLongOrNull()
      ?: error("Failed to get available space. Command: '$command', output: '$output'")
    val bytesPerKByte = 1024
    return kBytes * bytesPerKByte
  }

  override fun expandArchive(pathToArchive: String, destinationDir: String, timeoutMs: Long) {
    // --strip-components drops one leading directory level on Linux and two on macOS, so the
    // contents land directly in destinationDir. Any other OS kind raises an error.
    when (rawCredentials.guessOs.osKind) {
      DeployTargetOS.OSKind.Linux ->
        remoteCredentials.execCmdAssertSucceed("""cd ${shellQuote(destinationDir)} && tar -zxf ${shellQuote(pathToArchive)} --strip-components=1""", timeoutMs)
      DeployTargetOS.OSKind.MacOs ->
        remoteCredentials.execCmdAssertSucceed("""cd ${shellQuote(destinationDir)} && tar -zxf ${shellQuote(pathToArchive)} --strip-components=2""", timeoutMs)
      else -> error("Unsupported deploy target os: ")
    }
  }

  override fun getHostIdeStatus(pathToIde: String, pathToProject: String, trace: Boolean): UnattendedHostStatus {
    val remoteDevelopmentLauncher = pathToIde.getPathToLauncher()
    // The nanoTime suffix gives each status call its own JSON file in the remote temp directory.
    val statusJsonPath = "${remoteCredentials.getTmpDir()}/cwmHostStatus${System.nanoTime()}"
    val command = if (trace) """env REMOTE_DEV_SERVER_TRACE=1 ${shellQuote(remoteDevelopmentLauncher)}""" else shellQuote(remoteDevelopmentLauncher)
    // The launcher writes its status to the JSON file, and that file is read back with cat. Its
    // stdout is only logged at debug level.
    val stdout = remoteCredentials.execCmdAssertSucceed("""$command cwmHostStatus ${shellQuote(pathToProject)} --writeJson ${shellQuote(statusJsonPath)}""", trace = trace)
    if (logger.isDebugEnabled) logger.debug("Status of remote IDE stdout:\n${stdout}")

    val statusJson = remoteCredentials.execCmdAssertSucceed("cat ${shellQuote(statusJsonPath)}")

    logger.info("StatusJson=$statusJson")
    return UnattendedHostStatus.fromJson(statusJson)
  }

  suspend override fun killHostIde(pathToIde: String, pathToProject: String) {
    require(getApplication().isUnitTestMode || !getApplication().isDispatchThread) { "This method should not be called on UI thread" }
    // The pid is taken before any attempt to close the process, so later kill steps can target it.
    // This call sits outside the try, so a failure to find the pid propagates to the caller.
    val pid = getBackendPid(pathToIde, pathToProject)
    try {
      // try to close by our launcher with project path
      val launcherPath = pathToIde.getPathToLauncher()
      val res = remoteCredentials.execCmd("""${shellQuote(launcherPath)} exit ${shellQuote(pathToProject)}""").exitCode
      // A null or nonzero exit code from the launcher's exit command falls back to a plain kill.
      if (res == null || res != 0) {
        // fallback: try to kill by pid
        remoteCredentials.execCmdAssertSucceed("kill $pid")
      }
      // if the process is still running after the first attempt, force kill it
      if (!waitForProcessToDie(pid, 20)) {
        // Each wait polls up to 20 times, one second apart, so each stage allows about 20 seconds.
        remoteCredentials.execCmd("kill -9 $pid")
        // return, if closed, ignoring errors
        if (waitForProcessToDie(pid, 20)) return
      } else return
    }
    catch (e: Throwable) {
      // we have fallback check after this catch block, which throws, if the process is still alive
      // here we do not rethrow immediately to give a chance to fallback checking logic below
      logger.warn("Failed to kill host IDE. Reason: '${e.message}'")
    }
    // Reached after an exception or after kill -9 did not work; only a still-live pid makes the
    // method fail.
    if (isPidAlive(pid)) {
      error("Failed to kill host IDE")
    }
  }

  override fun getBackendPid(pathToIde: String, pathToProject: String): Long {
    // [c]wmHostNoLobby matches the literal text cwmHostNoLobby but not the egrep command line
    // itself, so grep does not match its own process.
    val ideFilter = "$pathToIde.*com.intellij.idea.Main [c]wmHostNoLobby $pathToProject"
    val stdout = remoteCredentials.execCmdAssertSucceed("""ps aux | egrep ${shellQuote(ideFilter)}""")
    try {
      return stdout.getPid()
    }
    catch (e: NumberFormatException) {
      // A number parsing failure is rethrown as IllegalStateException with the original as its
      // cause.
      throw IllegalStateException("Failed to get pid", e)
    }
  }

  private suspend fun waitForProcessToDie(pid: Long, tries: Int): Boolean {
    // Checks before each sleep. It returns true as soon as the process is gone, and false after
    // the given number of checks.
    repeat(tries) {
      if (!isPidAlive(pid)) return true
      delay(1000)
    }
    return false
  }

  private fun isPidAlive(pid: Long): Boolean {
    // kill -0 sends no signal and only reports whether the pid exists and can be signalled; --
    // ends option parsing.
    return remoteCredentials.execCmd("kill -0 -- $pid").exitCode == 0
  }

  override fun isBackendHostProcessAlive(remoteProjectPath: String): Boolean {
    // egrep exits with 1 when nothing matches, which is an expected result here, so error logging
    // is turned off.
    val exitCode = remoteCredentials.execCmd("""ps aux | egrep ${shellQuote("com.intellij.idea.Main [c]wmHostNoLobby $remoteProjectPath")}""", logErrors = false).exitCode
    return exitCode == 0
  }

  private fun isBackendProcessAlive(pid: Long): Boolean {
    // awk keeps the first ps column, the PID, of lines matching cwmHostNoLobby, and grep then
    // looks for the given pid among them.
    return remoteCredentials.execCmd("""ps ax | egrep '[c]wmHostNoLobby' | awk '{print ${"$"}1}' | grep $pid""").exitCode == 0
  }


  override fun isBackendStatusProcessAlive(remoteProjectPath: String): Boolean =
    remoteCredentials.execCmd("""ps aux | egrep ${shellQuote("[c]wmHostStatus $remoteProjectPath")}""").exitCode == 0

  override fun getJstackDump(remoteIdePath: String, pathToProject: String): String {
    val remoteIdePid: Long = getBackendPid(remoteIdePath, pathToProject)
    // Uses jstack from the IDE's bundled jbr directory against the backend pid.
    return remoteCredentials.execCmdAssertSucceed("""${shellQuote("$remoteIdePath/jbr/bin/jstack")} $remoteIdePid""")
  }

  override fun getProductCode(remoteIdePath: String): String {
    val getProductInfoResult = remoteCredentials.execCmd("""cat ${shellQuote("$remoteIdePath/product-info.json")}""")
    // A null or nonzero exit code throws with the command's stderr. Empty output, a top-level
    // value that is not an object, or a missing productCode key also throw.
    if (getProductInfoResult.exitCode == null || getProductInfoResult.exitCode != 0) {
      throw IllegalStateException("Failed to get product info to collect logs. Stderr: '${getProductInfoResult.stderr}'")
    }
    val productInfoContent = getProductInfoResult.stdout
    if (productInfoContent.isEmpty()) throw IllegalStateException("Product Info json file is empty")
    val jsonElement = Json.parseToJsonElement(productInfoContent)
    val jsonObject = jsonElement as? JsonObject
    if (jsonObject == null) {
      logger.warn("Expected to get Product Info JsonObject, but got: ${jsonElement.javaClass.name}\"")
      throw IllegalStateException("Failed to parse product-info.json")
    }
    jsonObject["productCode"]?.let { productCode ->
      logger.debug("Got product code from Product Info json: $productCode")
      // jsonPrimitive.content returns the string value without its JSON quotes.
      return productCode.jsonPrimitive.content
    } ?: throw IllegalStateException("Unable to find 'productCode' key from Product Info json")
  }

  override fun getInstalledIDEs(): List<InstalledIdeUIEx> {
    require(getApplication().isUnitTestMode || !getApplication().isDispatchThread) { "This method should not be called on UI thread" }
    return RemoteInstalledIDEs(this).get()
  }

  override fun getRecentProjects(): List<UnattendedHostStatus> {
    require(getApplication().isUnitTestMode || !getApplication().isDispatchThread) { "This method should not be called on UI thread" }
    val recentProjects = "${getHomeDir()}/.cache/JetBrains/RemoteDev/recent"
    return getRemoteStatuses(recentProjects)
  }

  override fun getOpenedProjects(): List<UnattendedHostStatus> {
    require(getApplication().isUnitTestMode || !getApplication().isDispatchThread) { "This method should not be called on UI thread" }
    val openedProjectsDir = "${getHomeDir()}/.cache/JetBrains/RemoteDev/active"
    val remoteStatuses = getRemoteStatuses(openedProjectsDir)
    val aliveProjects = mutableListOf<UnattendedHostStatus>()
    for (status in remoteStatuses) {
      // Entries whose appPid has no live cwmHostNoLobby process are dropped, and the file named
      // after that pid is removed from the active directory.
      if (isBackendProcessAlive(status.appPid)) {
        aliveProjects.add(status)
      }
      else {
        removePathOnRemote("$openedProjectsDir/${status.appPid}")
      }
    }
    return aliveProjects
  }

  override fun getEnv(): String  = remoteCredentials.execCmdAssertSucceed("env")

  private fun getRemoteStatuses(recentProjects: String): List<UnattendedHostStatus> {
    // The temp directory name is prefixed with the host, and the finally block deletes it whether
    // or not the download succeeds.
    val tempDir = Files.createTempDirectory("activeProjects_" + remoteCredentials.host)
    val result: MutableList<UnattendedHostStatus> = mutableListOf()
    try {
      try {
        RemoteCredentialsUtil.connectionBuilder(remoteCredentials)
          .openSftpChannel().downloadFileOrDir(recentProjects, tempDir.toString())
        tempDir.listDirectoryEntries().forEach {
          // Each file is parsed on its own, so a malformed status file is logged and skipped
          // without losing the others.
          try {
            val statusJson = it.readText()
            result.add(UnattendedHostStatus.fromJson(statusJson))
          }
          catch (e: Throwable) {
            logger.warn(e)
          }
        }
      }
      catch (ignored: SftpChannelNoSuchFileException) {
        logger.warn(ignored.message)
      }
    }
    finally {
      tempDir.delete()
    }
    return result
  }
}
