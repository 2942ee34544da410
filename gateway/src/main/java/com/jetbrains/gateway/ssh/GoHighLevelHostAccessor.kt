/*
 * Runs a worker executable on a remote host through a ShellFacade. Each operation becomes a
 * command line made of the executable's path, a subcommand and --name=value flags, run in a login
 * shell, and the result is read from stdout as plain text, a number, a boolean or JSON messages.
 * Calls pass from the public methods through simpleCall or callAndReportError to callAndGetError,
 * which traces the run and turns a non-zero exit code into a RemoteCommandException. JSON replies
 * go through gatherJsonMessages and callWithJsonResult, which filter out debug and error messages
 * and keep one result. Downloads run curl or wget directly with retries and feed their progress
 * lines to a TransferProgressTracker, and several file operations go straight to the shell.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.intellij.remoteDev.tracing.withSpan
import com.intellij.remoteDev.util.ProductInfo
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithParsedStreams
import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithRawStreams
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.ShellArgument.PlainText
import com.jetbrains.gateway.ssh.deploy.ShellArgument.RemotePath
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.deploy.TransferProgressTracker
import com.jetbrains.gateway.ssh.deploy.awaitOrKill
import com.jetbrains.gateway.ssh.deploy.executeWithLoginShellAndWait
import com.jetbrains.gateway.ssh.deploy.getFullStderr
import com.jetbrains.gateway.ssh.deploy.getFullStdout
import com.jetbrains.gateway.ssh.deploy.worker.WorkerResponseJson
import com.jetbrains.gateway.ssh.util.IdeInfo
import com.jetbrains.gateway.ssh.util.IdeWithProjects
import com.jetbrains.gateway.ssh.util.RawRecentProjectsData
import com.jetbrains.gateway.ssh.util.RecentProjectsData
import com.jetbrains.gateway.ssh.util.makeRemotePath
import com.jetbrains.rd.framework.util.startAsync
import com.jetbrains.rd.framework.util.waitFor
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.using
import com.jetbrains.rd.util.reactive.IViewableList
import io.opentelemetry.api.trace.SpanKind
import io.opentelemetry.context.Context
import java.io.OutputStream
import java.net.InetAddress
import java.net.Socket
import java.net.URI
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.future.await
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.jetbrains.annotations.TestOnly

/**
 * pathToExecutable is the worker binary's location on the remote host and becomes the first word
 * of every worker command; shell runs those commands and also supplies the OS, home directory,
 * host name and file access used below.
 */
class GoHighLevelHostAccessor(private val pathToExecutable: String, internal val shell: ShellFacade) : HighLevelHostAccessor {


  /**
   * Lowest-level entry: it puts pathToExecutable in front of args, each as plain text, and waits
   * up to timeoutMs for the login-shell command. The exit code is logged but not checked, so
   * callers such as canDownload and selfcheck can read the output even when the worker exits with
   * an error.
   */
  suspend fun call(vararg args: String, timeoutMs: Long = 10_000, useTty: Boolean = true): CommandExecutionResultWithParsedStreams {
    val realArgs = arrayOf(ShellArgument.PlainText(pathToExecutable)) + args.map { ShellArgument.PlainText(it) }
    val result = shell.executeWithLoginShellAndWait(*realArgs, timeout = Duration.ofMillis(timeoutMs), useTty = useTty)
    logger.info("Go worker command: " + args.joinToString(" ") + "\nExit code: ${result.exitCode}")
    return result
  }

  /**
   * Returns the OS the shell already knows instead of asking the worker.
   */
  override suspend fun guessOs(): DeployTargetOS {
    return shell.os
  }

  /**
   * Builds a subcommand with optional --ide-path and --project-path flags and returns its whole
   * stdout; a non-zero exit code throws the RemoteCommandException built in callAndGetError.
   */
  private suspend fun simpleCall(command: String,
                                 pathToIde: String? = null,
                                 pathToProject: String? = null,
                                 timeoutMillis: Long = 10_000,
                                 useTty: Boolean = true): String {
    val args = constructSimpleCommand(command, pathToIde, pathToProject)
    return callAndReportError(*args, timeoutMs = timeoutMillis, useTty = useTty)
  }

  /**
   * Flags are added only for non-null paths and always in ide, project order; for example
   * ("backend-pid", "/opt/ide", "/home/p") gives [backend-pid, --ide-path=/opt/ide,
   * --project-path=/home/p], while two nulls give just [backend-pid].
   */
  private fun constructSimpleCommand(command: String,
                                     idePath: String? = null,
                                     projectPath: String? = null): Array<String> {
    val args = mutableListOf(command)
    if (idePath != null) {
      args.add("--ide-path=$idePath")
    }
    if (projectPath != null) {
      args.add("--project-path=$projectPath")
    }
    return args.toTypedArray()
  }

  /**
   * Expects the worker to print JSON messages on stdout, one per line. Debug messages go to trace
   * or debug logging and are dropped, error messages are logged as warnings and dropped, and only
   * string or string-array results remain. No result at all throws IllegalStateException; if there
   * are several, an error is logged and the first one wins.
   */
  private suspend fun callWithJsonResult(args: Array<String>,
                                         useTty: Boolean = true): WorkerResponseJson {
    val result = callAndReportErrorBase(*args, useTty = useTty)
    // Stdout lines arrive asynchronously, so the stream must be finished before stdoutLines is
    // read, or trailing messages would be missed.
    result.stdoutFinished.await()
    val (stdoutParsed, stdoutNonParsed) = gatherJsonMessages(result.stdoutLines)
    for (line in stdoutNonParsed) {
      logger.info("Additional worker output: $line")
    }
    // mapNotNull keeps only the two result types; the null returned for debug and error messages
    // removes them from the list.
    val realResults = stdoutParsed.mapNotNull {
      when (it) {
        is WorkerResponseJson.DebugOutput -> {
          if (it.trace) {
            if (logger.isTraceEnabled) {
              logger.trace(it.data)
            }
          }
          else {
            if (logger.isDebugEnabled) {
              logger.debug(it.data)
            }
          }
          null
        }
        is WorkerResponseJson.ErrorResult -> {
          logger.warn("Error from worker: code ${it.errorCode}: ${it.data}")
          null
        }
        is WorkerResponseJson.SingleStringResult -> {
          it
        }
        is WorkerResponseJson.StringArrayResult -> {
          it
        }
      }
    }
    check(realResults.isNotEmpty()) {
      "No result entries received from worker!"
    }
    if (realResults.size > 1) {
      logger.error("Multiple result entries received from worker: ${realResults.joinToString()}")
    }
    return realResults.first()
  }

  /**
   * Narrows callWithJsonResult to a string-array reply; a single-string reply throws
   * IllegalStateException through error().
   */
  private suspend fun callWithMultiJsonResult(args: Array<String>,
                                              useTty: Boolean = true): WorkerResponseJson.StringArrayResult {
    val result = callWithJsonResult(args, useTty)
    if (result is WorkerResponseJson.StringArrayResult) {
      return result
    }
    else {
      error("Wrong result type (expected multi): $result")
    }
  }

  override fun makeRemotePath(vararg path: ShellArgument): ShellArgument.RemotePath {
    return shell.makeRemotePath(*path)
  }

  /**
   * Narrows callWithJsonResult to a single-string reply; an array reply throws
   * IllegalStateException through error().
   */
  private suspend fun callWithSingleJsonResult(args: Array<String>,
                                               useTty: Boolean = true): WorkerResponseJson.SingleStringResult {
    val result = callWithJsonResult(args, useTty)
    if (result is WorkerResponseJson.SingleStringResult) {
      return result
    }
    else {
      error("Wrong result type (expected simple): $result")
    }
  }

  /**
   * Splits stdout into decoded messages and leftover lines, keeping their order within each list.
   * Only lines starting with '{' are decoded; a line like 'Starting worker' goes straight to the
   * second list, and a '{' line that fails to decode is logged and also kept there, so selfcheck
   * can compare the plain output.
   */
  private fun gatherJsonMessages(input: List<String>): Pair<List<WorkerResponseJson>, List<String>> {
    val parseResults = mutableListOf<WorkerResponseJson>()
    val errorLines = mutableListOf<String>()
    for (line in input) {
      if (line.startsWith("{")) {
        try {
          parseResults.add(Json.Default.decodeFromString(WorkerResponseJson.serializer(), line))
        }
        catch (ex: SerializationException) {
          errorLines.add(line)
          logger.warn("Parse error while parsing worker JSON output", ex)
        }
      }
      else {
        errorLines.add(line)
      }
    }
    return Pair(parseResults, errorLines)
  }

  /**
   * Runs the worker inside a tracing span and returns the result together with a
   * RemoteCommandException that is built, not thrown, for any exit code other than 0. Returning
   * the pair lets getHostIdeStatus read the stdout of a failed run before it decides which error
   * to throw.
   */
  private suspend fun callAndGetError(vararg args: String, timeoutMs: Long = 10000, useTty: Boolean = true): Pair<CommandExecutionResultWithParsedStreams, Throwable?> {
    val result = withSpan("gtw: ssh command execution", SpanKind.INTERNAL, Context.current(),
                          block = GoHighLevelHostAccessorCallAndGetErrorResultClosure(useTty, this, args, timeoutMs))

    if (result.exitCode == 0) {
      return result to null
    }
    return result to createException(result, *args)
  }

  /**
   * Throwing variant: the result comes back only for exit code 0.
   */
  private suspend fun callAndReportErrorBase(vararg args: String, timeoutMs: Long = 10000, useTty: Boolean = true): CommandExecutionResultWithParsedStreams {
    val (result, error) = callAndGetError(*args, timeoutMs = timeoutMs, useTty = useTty)
    if (error != null) {
      throw error
    }
    return result
  }

  /**
   * Returns the complete stdout without trimming it; callers convert it with toBoolean, toLong or
   * makeRemotePath.
   */
  private suspend fun callAndReportError(vararg args: String, timeoutMs: Long = 10000, useTty: Boolean = true): String {
    val res = callAndReportErrorBase(*args, timeoutMs = timeoutMs, useTty = useTty)
    val stdout = res.getFullStdout()
    val stderr = res.getFullStderr()
    if (ApplicationManager.getApplication().isUnitTestMode) {
      val commandExecutionResultInfo = "${args.joinToString(" ")} stdout=${stdout}, stderr=${stderr}"
    }
    return stdout
  }

  /**
   * Its return type is Nothing, so it fits where a value is expected; it always throws.
   */
  private suspend fun anErrorOccurred(result: CommandExecutionResultWithParsedStreams, vararg cmd: String): Nothing {
    throw createException(result, *cmd)
  }

  /**
   * Logs the full stderr and stdout as a warning, then builds an exception whose message starts
   * with the panic text from trimStderr, followed by the command line and the exit code. The
   * command line and the result are also stored in the exception.
   */
  private suspend fun createException(result: CommandExecutionResultWithParsedStreams, vararg cmd: String): RemoteCommandException {
    val stderr = result.getFullStderr()
    val stdout = result.getFullStdout()
    val cmdExecRes = cmd.joinToString(" ")
    logger.warn("An error occurred while execution command: '$cmdExecRes'\nExit code: ${result.exitCode}\nStderr: '${stderr}'\nStdout: '${stdout}'")
    return RemoteCommandException(
      message = "${trimStderr(stderr)}\n\nDetails:\nAn error occurred while executing command: '${cmdExecRes}'\nExit code: ${result.exitCode}",
      cmdExecRes,
      result)
  }

  // Keeps only the Go panic message: the text after "panic:" up to the goroutine dump
  private fun trimStderr(stderr: String): String =
    stderr.substringAfter("panic:").substringBefore("goroutine").trim()

  /**
   * Maps the kind to a worker flag; Any sends no flag, so either a file or a directory counts. The
   * reply is true only when stdout equals 'true' ignoring case, and any other text gives false.
   */
  override suspend fun isPathPresentOnRemote(path: ShellArgument.RemotePath, dirOrFile: FileSystemItem): Boolean {
    val flag = when(dirOrFile){
      FileSystemItem.Directory -> arrayOf("--directory=true")
      FileSystemItem.File ->  arrayOf("--file=true")
      FileSystemItem.Any ->  emptyArray()
    }
    return callAndReportError("exists", "--path=${path.rawValue}", *flag).toBoolean()
  }

  /**
   * Builds list-files with the depth limit and optional root, kind and exclude flags; a null path
   * sends no --root flag. Each array entry is a JSON object decoded into a FileEntry, and a
   * malformed entry makes the decoder throw.
   */
  override suspend fun listFilesAndDirsOnRemote(path: RemotePath?, excludePattern: String?, maxDepth: Int, dirOrFile: FileSystemItem): List<FileEntry> {
    val command = mutableListOf(
      "list-files",
      "--max-depth=$maxDepth",
    )
    if (path != null) {
      command.add("--root=${path.rawValue}")
    }
    when(dirOrFile) {
      FileSystemItem.Directory -> command.add("--dirs-only=true")
      FileSystemItem.File -> command.add("--files-only=true")
      else -> {}
    }
    if (excludePattern != null) {
      command.add("--exclude-pattern=$excludePattern")
    }

    val result = callWithMultiJsonResult(command.toTypedArray())

    return parseListFilesOutput((result as WorkerResponseJson.StringArrayResult).data)
  }

  /**
   * Resolves links with the worker's readlink subcommand and wraps its stdout as a remote path.
   */
  override suspend fun realpath(path: RemotePath): RemotePath {
    val rawResult = callAndReportError("readlink", "--path=${path.rawValue}")
    return makeRemotePath(rawResult)
  }

  override suspend fun getHomeDir(): RemotePath {
    return shell.homeDir()
  }

  override suspend fun getEnv(): String {
    return callAndReportError("env")
  }

  /**
   * Parses stdout with toLong, so any output that is not a plain integer throws
   * NumberFormatException.
   */
  override suspend fun getAvailableSpace(resolvedPath: RemotePath): Long {
    val call = callAndReportError("available-space", "--path=${resolvedPath.rawValue}")
    return call.toLong()
  }

  /**
   * Only Directory or File can be created; Any throws IllegalStateException before any command
   * runs.
   */
  override suspend fun createPathOnRemote(path: RemotePath, dirOrFile: FileSystemItem) {
    val command = when (dirOrFile) {
      FileSystemItem.Directory -> "create-dir"
      FileSystemItem.File -> "create-file"
      FileSystemItem.Any -> error("Any type is not acceptable here")
    }
    callAndReportError(command, "--path=${path.rawValue}")
  }

  override suspend fun removePathOnRemote(path: ShellArgument.RemotePath, recursive: Boolean, force: Boolean) {
    callAndReportError("remove-path", "--path=${path.rawValue}")
  }

  /**
   * The IDE path is the second positional argument, which simpleCall sends as --ide-path.
   */
  override suspend fun getProductCode(remoteIdePath: ShellArgument.RemotePath): String {
    return simpleCall("product-code", remoteIdePath.rawValue)
  }

  /**
   * Takes the status from the first JSON message on stdout, even when the command failed. If that
   * message is an error or not a string result, the command's own exception is thrown, or a new
   * one is built from the output when the exit code was 0. A string result is parsed with
   * UnattendedHostStatus.fromJson; if that fails, a following error message is logged and the same
   * choice of exception applies.
   */
  override suspend fun getHostIdeStatus(pathToIde: ShellArgument.RemotePath, pathToProject: ShellArgument.RemotePath, trace: Boolean): UnattendedHostStatus {
    val args = constructSimpleCommand("host-status", pathToIde.rawValue, pathToProject.rawValue)
    // A 15 second timeout instead of the 10 second default; the exception is kept, not thrown, so
    // stdout can still be examined.
    val (commandResult, ex) = callAndGetError(*args, timeoutMs = 15000L)
    commandResult.stdoutFinished.await()
    val stdoutLinesObj = commandResult.stdoutLines
    val jsons = gatherJsonMessages(stdoutLinesObj).first

    val firstJson = jsons.firstOrNull()
    // firstJson is also not a SingleStringResult when stdout held no decodable message and
    // firstOrNull gave null; that case goes to the else branch.
    if (firstJson !is WorkerResponseJson.SingleStringResult) {
      when (firstJson) {
        is WorkerResponseJson.ErrorResult -> {
          logger.warn("The status command provided error result.\nError code: ${firstJson.errorCode}\nError:\n${firstJson.data}")
          throw ex ?: createException(commandResult, *args)
        }
        else -> {
          if (ex == null) {
            logger.warn("The status command finished successfully but provided malformed output - the first line is not a JSON:\n" +
                        stdoutLinesObj.joinToString("\n"))
            throw createException(commandResult, *args)
          }
          else throw ex
        }
      }
    }

    // runCatching catches any Throwable from the parser, so a bad status string falls through to
    // the fallback below.
    val result = runCatching {
      UnattendedHostStatus.fromJson(firstJson.data)
    }
    if (result.isSuccess) {
      return result.getOrThrow()
    }
    // The status line could not be parsed; report a following error message if there is one
    if (jsons.size > 1) {
      val secondJson = jsons[1]
      if (secondJson is WorkerResponseJson.ErrorResult) {
        logger.warn("The status command provided error result.\nError code: ${secondJson.errorCode}\nError:\n${secondJson.data}")
      }
    } else {
      logger.warn("The status command finished successfully but provided malformed output")
    }
    throw ex ?: createException(commandResult, *args)
  }

  /**
   * The worker prints the PID as text; toLong throws NumberFormatException for anything else, such
   * as an empty reply.
   */
  override suspend fun getBackendPid(pathToIde: RemotePath, pathToProject: RemotePath): Long {
    val stringPid = simpleCall("backend-pid", pathToIde.rawValue, pathToProject.rawValue)
    return stringPid.toLong()
  }

  /**
   * Returns the worker's raw stdout for lock-support without interpreting it.
   */
  override suspend fun checkFileLockingSupport(): String = simpleCall(command = "lock-support")

  /**
   * Only a project path is sent, and the reply is true only for 'true' ignoring case.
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
   * Each array entry is decoded as IdeInfo and converted; entries whose conversion gives null are
   * skipped, while an entry that cannot be decoded throws.
   */
  override suspend fun getInstalledIDEs(useTty: Boolean): List<InstalledIdeUIEx> =
    parseInstalledIdeOutput(
      callWithMultiJsonResult(
        args = arrayOf("installed-ides"), useTty = useTty
      ).data
    )

  private fun parseInstalledIdeOutput(outputItems: List<String>): List<InstalledIdeUIEx> =
    outputItems.mapNotNull { Json.decodeFromString(IdeInfo.serializer(), it).toInstalledIde() }

  private fun parseListFilesOutput(outputItems: List<String>): List<FileEntry> =
    outputItems.map { Json.decodeFromString(FileEntry.serializer(), it) }

  /**
   * Each array entry is an IDE record whose product info and project statuses are nested JSON
   * strings, parsed by parseIDEsWithProjects.
   */
  override suspend fun getInstalledIDEsWithProjects(useTty: Boolean): List<InstalledIdeWithProjects> =
    parseIDEsWithProjects(
      callWithMultiJsonResult(
        args = arrayOf("installed-ides-with-projects")
      ).data
    )

  /**
   * Applies toLong to the raw stdout, so non-numeric output throws.
   */
  override suspend fun getAvailableMemory(): Long {
    return simpleCall(command = "available-memory").toLong()
  }

  /**
   * Cache invalidation gets 25 seconds instead of the 10 second default.
   */
  override suspend fun invalidateCaches(pathToIde: ShellArgument.RemotePath, projectPath: ShellArgument.RemotePath): String {
    return simpleCall("invalidate-caches", pathToIde.rawValue, projectPath.rawValue, timeoutMillis = 25_000)
  }

  override suspend fun invalidateCachesSupport(pathToIde: ShellArgument.RemotePath): Boolean {
    return simpleCall("invalidate-caches-support", pathToIde = pathToIde.rawValue, timeoutMillis = 25_000).toBoolean()
  }

  override suspend fun getCPUCount(): Long {
    return simpleCall("cpu-count").toLong()
  }

  /**
   * Calls callAndReportError directly because the flags here are a product code and a project
   * path, not the IDE and project pair that simpleCall builds.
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

    /**
     * Starts the worker's port-forwarding-test, which has to print a remote port as its first
     * stdout line within 10 seconds. That port is forwarded through forwardPort to a loopback
     * port, and a HELLO/ACK exchange over a socket checks the tunnel. Failures along the way give
     * false instead of throwing, and the lifetime created here bounds both the command and the
     * forwarding.
     */
    override suspend fun testPortForwarding(forwardPort: suspend (Lifetime, InetAddress, Int) -> Int): Boolean {
        // Terminated in the finally block, so the remote command and anything forwardPort ties to
        // lt end on every exit path.
        val def = LifetimeDefinition()
        try {
            val lt = def.lifetime

            val args = listOf(
                ShellArgument.PlainText(pathToExecutable),
                ShellArgument.PlainText("port-forwarding-test")
            )
            val command = shell.executeLoginShell(lt, args)
            // A false result leads to the warning below and counts as a failed check.
            val isStdoutLinePresent = lt.waitFor(
                Duration.ofSeconds(10),
                condition = GoHighLevelHostAccessorTestPortForwardingIsStdoutLinePresentClosure2x1(command)
            )
            val isPortAvailable = if (!isStdoutLinePresent) {
                logger.warn("Expected the stdout to not be empty.")
                false
            } else {
                // Only the first line is used. It must be a decimal port number such as '40123',
                // or toInt throws and the catch below returns false.
                val stdoutLine = command.stdoutLines[0]
                try {
                    val remotePort = stdoutLine.toInt()

                    val localhost = InetAddress.getLoopbackAddress()
                    val localPort = forwardPort(lt, localhost, remotePort)
                    testPortForwarding(localhost, localPort)
                } catch (t: Throwable) {
                    logger.warn("Port forwarding test failed.", t)
                    false
                }
            }

            // A failed check kills the command at once because its outcome is already known; a
            // passed check lets the command run for up to 10 seconds so its exit code can be read.
            if (!isPortAvailable) {
                logger.info("Killing port forwarding check command as the check already failed.")
                command.kill(force = true)
            } else {
                command.awaitOrKill(timeout = Duration.ofSeconds(10L))
            }

            logger.info("Go worker command: ${args.joinToString(" ", transform = GoHighLevelHostAccessorTestPortForwardingClosure2x1)}\nExit code: ${command.exitCode}")

            // A non-zero exit code turns a successful socket check into false.
            return if (command.exitCode == 0) {
                isPortAvailable
            } else {
                try {
                    // Called only for the warning log that createException writes; the exception
                    // it throws is caught right away.
                    anErrorOccurred(command, *args.map { it.rawValue }.toTypedArray())
                } catch (_: RemoteCommandException) {
                    // The check counts as failed.
                }
                false
            }
        } finally {
            def.terminate()
        }
    }

    /**
     * Shutdown gets 45 seconds, passed as simpleCall's fourth positional argument, timeoutMillis.
     */
    override suspend fun backendShutdown(pathToIde: ShellArgument.RemotePath, pathToProject: ShellArgument.RemotePath) {
        simpleCall("backend-shutdown", pathToIde.rawValue, pathToProject.rawValue, 45000L)
    }

    /**
     * Each entry decodes to IdeWithProjects, whose productInfo and each status are JSON strings of
     * their own, parsed separately; any decode failure throws and the whole list is lost.
     */
    private fun parseIDEsWithProjects(outputItems: List<String>): List<InstalledIdeWithProjects> {
        val res = mutableListOf<InstalledIdeWithProjects>()
        outputItems.forEach {
            val deserialized = Json.decodeFromString<IdeWithProjects>(it)
            val productInfo = ProductInfo.fromJson(deserialized.productInfo)
            val projects = deserialized.statuses.map { project -> UnattendedHostStatus.fromJson(project) }
            res.add(InstalledIdeWithProjects(deserialized.idePath, deserialized.linkPath, productInfo, projects))
        }
        return res
    }

    /**
     * The link flag is sent only for a non-blank link; null, empty or whitespace-only links are
     * left out.
     */
    override suspend fun removeIde(idePath: ShellArgument.RemotePath, linkToIde: String?) {
        val args = mutableListOf("remove-ide", "--ide-path=${idePath.rawValue}")
        if (!linkToIde.isNullOrBlank()) {
            args.add("--link-path=$linkToIde")
        }
        callAndReportError(*args.toTypedArray())
    }

  /**
   * Each returned string is one project status in JSON.
   */
  override suspend fun getRecentProjects(): List<UnattendedHostStatus> {
    return parseProjectsCmdOutput(callWithMultiJsonResult(arrayOf("recent-projects")).data)
  }

  /**
   * The worker returns the whole data set as one JSON string that holds raw statuses, alive PIDs
   * and installed IDEs.
   */
  override suspend fun getRecentProjectsData(useTty: Boolean): RecentProjectsData {
    val rawData = callWithSingleJsonResult(arrayOf("recent-projects-data"), useTty).data
    return parseRecentProjectsData(rawData)
  }

  /**
   * Statuses are parsed one by one and ordered with the given comparator; installed IDE entries
   * whose conversion returns null are dropped.
   */
  private fun parseRecentProjectsData(rawData: String): RecentProjectsData {
    val rawRecents = Json.decodeFromString<RawRecentProjectsData>(rawData)
    val statuses = rawRecents.rawStatuses
      .map { UnattendedHostStatus.fromJson(it) }
      .sortedWith(GoHighLevelHostAccessorParseRecentProjectsDataInlinedSortedByDescendingClosure())
    val alivePids = rawRecents.alivePids
    val installed = rawRecents.installedIdes.mapNotNull { it.toInstalledIdeInfo() }
    return RecentProjectsData(statuses, alivePids, installed)
  }

  override suspend fun removeRecentProject(projectPath: RemotePath, productCode: String) {
    callAndReportError(*arrayOf("remove-recent-project", "--project-path=${projectPath.rawValue}", "--product-code=$productCode"))
  }

  override suspend fun getOpenedProjects(useTty: Boolean): List<UnattendedHostStatus> {
    return parseProjectsCmdOutput(callWithMultiJsonResult(arrayOf("active-projects"), useTty).data)
  }

  private fun parseProjectsCmdOutput(items: List<String>): List<UnattendedHostStatus> {
    return items.map { UnattendedHostStatus.fromJson(it) }
  }

  /**
   * The only worker call here whose timeout the caller chooses.
   */
  override suspend fun expandArchive(pathToArchive: RemotePath, destinationDir: RemotePath, timeoutMs: Long) {
    callAndReportError(*arrayOf("expand-archive", "--archive-path=${pathToArchive.rawValue}", "--destination=${destinationDir.rawValue}"), timeoutMs = timeoutMs)
  }

  override suspend fun getDefaultDistDir(): RemotePath {
    // Stdout is wrapped as a remote path without change.
    val rawPath = simpleCall("get-dist-dir")
    return this.makeRemotePath(rawPath)
  }

  /**
   * Returns the worker's stdout for get-sha256 without change.
   */
  override suspend fun getSha256(path: RemotePath): String {
    return callAndReportError(*arrayOf("get-sha256", "--path=${path.rawValue}"))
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

  /**
   * Uses call, not callAndReportError, so a non-zero exit does not throw and only the trimmed
   * stdout decides. 'True' in any case gives success with an empty message; any other output, even
   * empty, becomes the failure text.
   */
  override suspend fun canDownload(): HighLevelHostAccessor.DependencyCheckResult {
    val stdout = call("can-download")
      .getFullStdout()
      .trim()
    val canDownload = stdout.lowercase(Locale.ROOT) == "true"
    return HighLevelHostAccessor.DependencyCheckResult(canDownload, if (canDownload) "" else stdout)
  }

  /**
   * Same decision as canDownload, for the archive at archivePath.
   */
  override suspend fun canUnarchive(archivePath: ShellArgument.RemotePath): HighLevelHostAccessor.DependencyCheckResult {
    val stdout = call("can-unarchive", "--archive-path=${archivePath.rawValue}")
      .getFullStdout()
      .trim()
    val canUnarchive = stdout.lowercase(Locale.ROOT) == "true"
    return HighLevelHostAccessor.DependencyCheckResult(canUnarchive, if (canUnarchive) "" else stdout)
  }

  /**
   * A missing or non-numeric reply falls back to 1024 * 1024 * 1024 = 1073741824 bytes.
   */
  override suspend fun getContentLength(downloadLink: URI): Long {
    return call("content-length", "--uri=${downloadLink.toASCIIString()}")
      .getFullStdout()
      .trim()
      .toLongOrNull()
    ?: 1024 * 1024 * 1024 // 1GiB
  }

  /**
   * Checks that curl or wget is present, then tries the available tools in the order curl, wget,
   * for up to three rounds. A success returns at once, a ControlFlowException is rethrown
   * immediately, and in the third round the first failure is rethrown. For example, with both
   * tools failing, rounds 1 and 2 log the curl and wget failures, and round 3 throws curl's
   * exception without trying wget.
   */
  override suspend fun downloadFile(
    progressIndicator: ProgressIndicator,
    downloadLink: URI,
    downloadLocation: ShellArgument.RemotePath,
    tracker: TransferProgressTracker,
    timeoutMs: Long,
  ) {
    logger.info("Downloading $downloadLink on ${shell.host}")
    // Here the indicator is only set to indeterminate and checked for cancellation.
    progressIndicator.isIndeterminate = true
    val isDependenciesSatisfied = shell.canDownload()
    check(isDependenciesSatisfied) { """Remote host should have ("curl" or "wget") binaries""" }

    val methods = listOfNotNull(
      Method.CURL.takeIf { shell.hasExecutableInPath("curl") },
      Method.WGET.takeIf { shell.hasExecutableInPath("wget") },
    )

    val maxRetryCount = 3
    var retryIndex = 1
    while (true) {
      for (method in methods) {
        // Cancellation is checked before each attempt, so a cancel between attempts ends the loop
        // through checkCanceled.
        progressIndicator.checkCanceled()
        // null means the download succeeded
        val transferLinkOrException = downloadOrException(
          downloadLocation,
          downloadLink,
          timeoutMs,
          tracker,
          method
        ) ?: return
        // marker to handle coroutines cancellation
        if (transferLinkOrException is ControlFlowException || retryIndex == maxRetryCount) {
          throw transferLinkOrException
        }
        RemoteCredentialsEx.logger.info(
          "Downloading IDE Backend failed with method $method. Attempt $retryIndex of $maxRetryCount",
          transferLinkOrException
        )
      }
      // With no usable tool in methods, the for loop does nothing and the method returns here
      // after the third round.
      if (retryIndex == maxRetryCount) {
        return
      }
      retryIndex++
    }
  }

  override val fileAccessor
    get() = shell.fileAccessor

  override suspend fun symlink(from: ShellArgument.RemotePath, to: ShellArgument.RemotePath) {
    shell.symlink(from, to)
  }

  override suspend fun archiveAndDownloadDir(progress: ProgressIndicator,
                                             logsDir: ShellArgument.RemotePath,
                                             output: OutputStream): ShellFacade.CompressionType {
    return shell.archiveAndDownloadDir(progress, logsDir, output)
  }

  override suspend fun readFile(path: ShellArgument.RemotePath): List<String> {
    return shell.readFile(path)
  }

  /**
   * The log files are logsDir/stdout.log and logsDir/stderr.log, and an optional project link adds
   * --project-link. The call returns once host-launch exits, and a non-zero exit throws.
   */
  override suspend fun startHostIdeInBackgroundAndDetach(
    lifetime: Lifetime,
    pathToIde: ShellArgument.RemotePath,
    pathToProject: ShellArgument.RemotePath,
    logsDir: ShellArgument.RemotePath,
    linkToProject: ShellArgument.RemotePath?
  ) {
    val command = mutableListOf("host-launch",
                                "--ide-path=${pathToIde.rawValue}",
                                "--project-path=${pathToProject.rawValue}",
                                "--stdout-file=${(logsDir / "stdout.log").rawValue}",
                                "--stderr-file=${(logsDir / "stderr.log").rawValue}"
    )
    if (linkToProject != null){
      command.add("--project-link=${linkToProject.rawValue}")
    }
    callAndReportError(*command.toTypedArray())
  }

  /**
   * Gets the parsed-stream view of the raw command asynchronously within lt and hands its stdout
   * and stderr lists to streamsTracker. It then waits up to timeoutMs through awaitOrKill; a
   * non-zero exit code is logged with both streams and thrown as RemoteCommandException.
   */
  private suspend fun awaitWithStreamsTracking(lt: Lifetime,
                                               command: CommandExecutionResultWithRawStreams,
                                               timeoutMs: Long,
                                               streamsTracker: (IViewableList<String>, IViewableList<String>) -> Unit) {
    val streams = lt.startAsync(action = GoHighLevelHostAccessorAwaitWithStreamsTrackingStreamsClosure(command))
    val execResult = streams.await()
    // The tracker gets the viewable lists before awaitOrKill, so it can follow lines as they are
    // added while the command still runs.
    streamsTracker(execResult.stdoutLines, execResult.stderrLines)

    execResult.awaitOrKill(Duration.ofMillis(timeoutMs))

    val exitCode = execResult.exitCode
    if (exitCode != 0) {
      logger.warn("An error occurred while execution command: '${execResult.commandLine}'\nExit code: ${execResult.exitCode}\nStderr: " +
                  "'${execResult.getFullStderr()}" +
                  "'\nStdout: '${execResult.getFullStdout()}'")
      throw RemoteCommandException("Command \"${command.commandLine}\" failed with exit code ${execResult.exitCode}}", command.commandLine, execResult)
    }
  }

  /**
   * Uppercases the text, strips whitespace and '.'/',' characters, then splits off a unit. Traced:
   * '12 kb' becomes '12KB', KB matches, and 12 × 1024 = 12288. An unparsable number returns 0, and
   * text with no known unit has a multiplier of 0, so it also yields 0.
   */
  private fun convertToBytes(str: String): Long {
    val input = str.uppercase()
    val trimmed = input.replace(whitespacesRegex, "").replace(delimitersRegex, "")
    // Units are tried from the end of the list MB, KB, B, so the longest matching suffix wins and
    // "KB" and "MB" inputs resolve to their own entries.
    val uom = unitsList.findLast { trimmed.endsWith(it.first) }
    val value = trimmed.removeSuffix(uom?.first ?: "").toDoubleOrNull() ?: return 0L
    return (value * (uom?.second ?: 0L)).toLong()
  }

  /**
   * Updates the tracker only when the speed, size and progress patterns all match the same line;
   * other lines are ignored.
   */
  internal fun parseWgetOutput(line: String, tracker: TransferProgressTracker) {
    val speed = speedRegex.find(line)
    val size = sizeRegex.find(line)
    val progress = progressRegex.find(line)
    if (speed != null && size != null && progress != null) {
      tracker.updateProgress(bytesLoaded = convertToBytes(size.groupValues[1] + "B"),
                             speed = convertToBytes(speed.groupValues[1]))
    }
  }

  /**
   * Splits on single whitespace characters and drops the empty tokens, so runs of spaces collapse.
   * Traced: a 12-token line with '512k' at index 3 and '2M' at index 11 becomes '512KB' and '2MB',
   * that is 524288 bytes loaded and 2097152 bytes speed. Lines with any other token count are
   * ignored.
   */
  internal fun parseCurlOutput(line: String, tracker: TransferProgressTracker) {
    val tokens = line.split(whitespacesRegex).filterNot {
      it.isBlank()
    }

    // a line of curl's progress meter has 12 columns: the received size is at 3, the current speed at 11
    if (tokens.size == 12) {
      val bytesLoaded = convertToBytes(tokens[3] + "B")
      val speed = convertToBytes(tokens[11] + "B")
      tracker.updateProgress(bytesLoaded = bytesLoaded, speed = speed)
    }
  }

  /**
   * Each attempt runs in its own lifetime, which Lifetime.using ends when the attempt returns or
   * throws, releasing the command started under it.
   */
  private suspend fun downloadOnce(
    downloadLocation: ShellArgument.RemotePath,
    downloadLink: URI,
    timeoutMs: Long,
    tracker: TransferProgressTracker,
    method: Method
  ) {
    RemoteCredentialsEx.logger.info("Trying to download $downloadLink once on ${shell.host}")
    val stringUri = downloadLink.toASCIIString()
    Lifetime.using { lt ->
      when (method) {
        Method.WGET -> downloadUsingWget(lt, downloadLocation, stringUri, timeoutMs, tracker)
        Method.CURL -> downloadUsingCurl(lt, downloadLocation, stringUri, timeoutMs, tracker)
      }
    }
  }

  /**
   * Uses the base call so that a non-zero exit throws. The trimmed, lowercased stdout must be
   * exactly true or false; otherwise an IllegalStateException carries the raw output.
   */
  override suspend fun isPidAlive(pid: Int): Boolean {
    val reply = callAndReportErrorBase(*arrayOf("pid-alive", "--pid=$pid"))

    val output = reply.getFullStdout()
    val replyText = output.trim().lowercase(Locale.ROOT)

    return (replyText.toBooleanStrictOrNull()
            ?: error("Failed to parse boolean reply as to whether the process with PID $pid is alive, " +
                     "output=$output"))
  }

  // Runs the worker's self-check and compares its exit code, stdout, stderr and error reply with the expected ones.
  override suspend fun selfcheck(): WorkerCheckResult {
    // The worker's check mode has to exit with 1, print HELLO_STDOUT as its only non-JSON stdout
    // line, write HELLO_STDERR to stderr and emit an error message that starts with ERROR_TEST.
    val expectedExitCode = 1
    val expectedStandardOut = "HELLO_STDOUT"
    val expectedStandardError = "HELLO_STDERR"
    val expectedErrorResultText = "ERROR_TEST"

    val checkResultWithParsedJsons =
      call(*arrayOf("worker-check"),
           timeoutMs = 10_000,
           useTty = false
      )

    // The lines are reversed before parsing, so jsons[0] is the last JSON message the worker
    // printed.
    val (jsons, retainedStdout) = gatherJsonMessages(checkResultWithParsedJsons.stdoutLines.reversed())

    val isExitCodeOk = checkResultWithParsedJsons.exitCode == expectedExitCode
    // joinToString puts ', ' between lines, so any extra non-JSON line makes this false.
    val isStdoutOk = retainedStdout.joinToString() == expectedStandardOut
    val isStderrOk = expectedStandardError in checkResultWithParsedJsons.getFullStderr()

    // A missing message, or one of another type, gives null and fails the error check.
    val error: WorkerResponseJson.ErrorResult? = jsons.getOrNull(0) as? WorkerResponseJson.ErrorResult
    val isErrorResultOk = error?.data?.startsWith(expectedErrorResultText) ?: false

    val isOK = isExitCodeOk
               && isStdoutOk
               && isStderrOk
               && isErrorResultOk

    if (!isOK) {
      val stdout = checkResultWithParsedJsons.getFullStdout()
      val stderr = checkResultWithParsedJsons.getFullStderr()
      logger.warn("Worker selfcheck failed.\n" +
                  "stdout: $stdout\n" +
                  "stderr: $stderr\n" +
                  "exit code: ${checkResultWithParsedJsons.exitCode}\n" +
                  "jsons:$jsons")
    }

    // Collects one localized line for each failed aspect, joined by newlines; when every check
    // passes the message is empty.
    val message =
      listOfNotNull(
        if (!isExitCodeOk) {
          GatewayBundle.message("ssh.deploy.worker.check.message.exitcode",
                                expectedExitCode, checkResultWithParsedJsons.exitCode ?: "null")
        }
        else null,

        if (!isStdoutOk) {
          GatewayBundle.message("ssh.deploy.worker.check.message.stdout",
                                expectedStandardOut, retainedStdout.joinToString())
        }
        else null,

        if (!isStderrOk) {
          GatewayBundle.message("ssh.deploy.worker.check.message.stderr",
                                expectedStandardError, checkResultWithParsedJsons.getFullStderr())
        }
        else null,

        if (!isErrorResultOk) {
          GatewayBundle.message("ssh.deploy.worker.check.message.error_message",
                                expectedErrorResultText, error ?: "null")
        }
        else null
      )
        .joinToString("\n")

    return WorkerCheckResult(isOK, message)
  }

  override suspend fun getCachePath(): ShellArgument.RemotePath {
    val accessor: HighLevelHostAccessor = this
    return accessor.makeRemotePath(callAndReportError(*arrayOf("get-path", "--path=cache")))
  }

  override suspend fun getConfigPath(): RemotePath {
    val configPath = callAndReportError("get-path", "--path=config")
    return makeRemotePath(configPath)
  }

  /**
   * Opens a TCP connection to the forwarded local port, writes HELLO and reads up to three bytes,
   * the length of ACK. Anything else read is logged and gives false, and socket errors propagate
   * to the caller's catch.
   */
  private fun testPortForwarding(localHost: InetAddress, localPort: Int): Boolean {
    val tcpClient = Socket(localHost, localPort)
    tcpClient.getOutputStream().write("HELLO".toByteArray())
    val readMessage = tcpClient.getInputStream().readNBytes("ACK".encodeToByteArray().size).decodeToString()
    return if (readMessage == "ACK") {
      true
    } else {
      logger.warn("Port forwarding message mismatch.\nExpected message:\nACK\nFound:\n$readMessage")
      false
    }
  }

  /**
   * Runs `downloadOnce` and returns the thrown exception, or `null` if it succeeded.
   */
  private suspend fun downloadOrException(downloadLocation: RemotePath,
                                          downloadLink: URI,
                                          timeoutMs: Long,
                                          tracker: TransferProgressTracker,
                                          method: Method)
  : Throwable? {
    return try {
      downloadOnce(downloadLocation, downloadLink, timeoutMs, tracker, method)
      null
    } catch (thr: Throwable) {
      // Every Throwable, cancellation included, is returned instead of thrown; downloadFile
      // decides whether to rethrow it.
      thr
    }
  }

  /**
   * curl writes straight to downloadLocation, and its streams go to a tracker closure bound to
   * tracker while awaitWithStreamsTracking waits up to timeoutMs.
   */
  private suspend fun downloadUsingCurl(lt: Lifetime,
                                        downloadLocation: RemotePath,
                                        stringUri: String,
                                        timeoutMs: Long,
                                        tracker: TransferProgressTracker) {
    // -f: fail on HTTP errors, -S: show errors, -L: follow redirects
    val command = shell.executeRaw(lt,
                                   listOf(
                                     PlainText("curl"),
                                     PlainText("-fSL"),
                                     PlainText("--output"),
                                     downloadLocation,
                                     PlainText(stringUri)
                                   ),
                                   true)
    awaitWithStreamsTracking(lt, command, timeoutMs,
                             GoHighLevelHostAccessorDownloadOnceDownloadUsingCurlClosure2(lt, this, tracker))
  }

  private suspend fun downloadUsingWget(lt: Lifetime,
                                        downloadLocation: RemotePath,
                                        stringUri: String,
                                        timeoutMs: Long,
                                        tracker: TransferProgressTracker) {
    // wget saves to downloadLocation through -O, and its streams are tracked the same way as
    // curl's.
    val command = shell.executeRaw(lt, listOf(PlainText("wget"), PlainText("-O"), downloadLocation, PlainText(stringUri)))
    awaitWithStreamsTracking(lt, command, timeoutMs,
                             GoHighLevelHostAccessorDownloadOnceDownloadUsingWgetClosure2(lt, this, tracker))
  }


  override suspend fun getCommonLogsDir(pathToIde: RemotePath): RemotePath {
    return makeRemotePath(simpleCall("get-common-logs-dir", pathToIde = pathToIde.rawValue))
  }

  companion object {
    private val logger = Logger.getInstance(GoHighLevelHostAccessor::class.java)

    private val wgetRegex = Regex("(\\d*)%\\[.*]\\s*(\\S*)\\s*(\\S*)")

    /**
     * Matches a line containing 'MB/s' followed by at least two spaces and 'in'; parseWgetOutput
     * needs it as its third match.
     */
    private val progressRegex = """^.*MB/s\s{2,}in\s*.*$""".toRegex()

    private val sizeRegex = """^.*(\d+[.,]?(\d+))(B|KB|MB).*$""".toRegex()

    /**
     * The lazy prefix makes the capture start at the first number followed by an optional space, a
     * unit and '/s', such as '2.5 MB/s'.
     */
    private val speedRegex = """^.*?([\d.,]+\s?(B|KB|MB)\/s)""".toRegex()

    private val whitespacesRegex = "\\s".toRegex()
    private val delimitersRegex = "\\.|,".toRegex()

    /**
     * The multipliers are binary: KB is 1024 and MB is 1048576 bytes.
     */
    private val unitsList = listOf("B" to 1L, "KB" to 1024L, "MB" to 1024L * 1024)

    private const val DefaultBackendSize = 1073741824L
    private const val HELLO_MESSAGE = "HELLO"
    private const val ACK_MESSAGE = "ACK"

    /**
     * The declaration order does not set the try order; downloadFile tries curl before wget.
     */
    private enum class Method {
      WGET, CURL
    }
  }
}
