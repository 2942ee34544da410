package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithParsedStreams
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.deploy.executeWithLoginShellAndWait
import com.jetbrains.gateway.ssh.deploy.worker.WorkerResponseJson
import java.time.Duration
import kotlinx.coroutines.future.await
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class GoHighLevelHostAccessor(private val pathToExecutable: String, private val shell: ShellFacade) : HighLevelHostAccessor {

  suspend fun call(args: Array<String>, timeoutMs: Long = 10_000, useTty: Boolean = true): CommandExecutionResultWithParsedStreams {
    // The executable path goes first, then each argument as plain text, so the worker receives
    // them as separate shell arguments.
    val realArgs = arrayOf(ShellArgument.PlainText(pathToExecutable)) + args.map { ShellArgument.PlainText(it) }
    val result = shell.executeWithLoginShellAndWait(*realArgs, timeoutDuration = Duration.ofMillis(timeoutMs), stdoutLineBreakToWorkaroundTty = useTty)
    // Only the worker arguments and exit code are logged, not the executable path or output.
    logger.info("Go worker command: " + args.joinToString(" ") + "\nExit code: ${result.exitCode}")
    return result
  }

  override suspend fun guessOs(): DeployTargetOS {
    return shell.getOs()
  }

  private suspend fun simpleCall(command: String,
                                 idePath: String? = null,
                                 projectPath: String? = null,
                                 timeoutMs: Long = 10_000,
                                 useTty: Boolean = true): String {
    val args = constructSimpleCommand(command, idePath, projectPath)
    return callAndReportError(args, timeoutMs, useTty)
  }

  private fun constructSimpleCommand(command: String,
                                     idePath: String? = null,
                                     projectPath: String? = null): Array<String> {
    // The subcommand comes first; optional flags follow in a fixed order, ide path before project
    // path, and are left out when null.
    val args = mutableListOf(command)
    if (idePath != null) {
      args.add("--ide-path=$idePath")
    }
    if (projectPath != null) {
      args.add("--project-path=$projectPath")
    }
    return args.toTypedArray()
  }

  private suspend fun callWithJsonResult(args: Array<String>,
                                         useTty: Boolean = true): WorkerResponseJson {
    // callAndReportErrorBase is called with its default timeout here; stdout is parsed only after
    // stdoutFinished completes, so every worker line has arrived before parsing.
    val result = callAndReportErrorBase(args, useTty = useTty) as CommandExecutionResultWithParsedStreams
    result.stdoutFinished.await()
    val (stdoutParsed, stdoutNonParsed) = gatherJsonMessages(result.stdoutLines)
    for (line in stdoutNonParsed) {
      logger.info("Additional worker output: $line")
    }
    // Debug and error messages are consumed here and dropped, so only string and string-array
    // results count toward the single expected result.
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
    // A worker that prints only debug or error lines makes the call fail with
    // IllegalStateException.
    check(realResults.isNotEmpty()) {
      "No result entries received from worker!"
    }
    // Extra results are logged as an error but not fatal; the first one wins.
    if (realResults.size > 1) {
      logger.error("Multiple result entries received from worker: ${realResults.joinToString()}")
    }
    return realResults.first()
  }

  private suspend fun callWithMultiJsonResult(args: Array<String>,
                                              useTty: Boolean = true): WorkerResponseJson.StringArrayResult {
    val result = callWithJsonResult(args, useTty)
    // Any other result type is reported with IllegalStateException carrying the received value.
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

  private suspend fun callWithSingleJsonResult(args: Array<String>,
                                               useTty: Boolean = true): WorkerResponseJson.SingleStringResult {
    val result = callWithJsonResult(args, useTty)
    // A string-array result here fails with IllegalStateException rather than being reduced to one
    // string.
    if (result is WorkerResponseJson.SingleStringResult) {
      return result
    }
    else {
      error("Wrong result type (expected simple): $result")
    }
  }

  private fun gatherJsonMessages(input: List<String>): Pair<List<WorkerResponseJson>, List<String>> {
    val parseResults = mutableListOf<WorkerResponseJson>()
    val errorLines = mutableListOf<String>()
    for (line in input) {
      // Only lines starting with "{" are treated as worker JSON; everything else, including
      // malformed JSON, is returned as non-parsed output and logged rather than failing the call.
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

  companion object {
    private val logger = Logger.getInstance(GoHighLevelHostAccessor::class.java)

    /**
     * Captures the digits before "%[", then the next two whitespace-separated tokens after the
     * closing bracket.
     */
    private val wgetRegex = Regex("(\\d*)%\\[.*]\\s*(\\S*)\\s*(\\S*)")
    /**
     * Matches exactly two characters before "%", the first a digit, so "42%" captures "42" but
     * "7%" alone does not match.
     */
    private val progressRegex = Regex("(\\d.)%")
    private val sizeRegex = Regex("\\s([\\d.,]+[KMG]?)\\s")
    private val speedRegex = Regex("\\s([\\d.,]+[KMG]?B)\\/s\\s")
    private val whitespacesRegex = Regex("\\s+")
    private val delimitersRegex = Regex(",+")

    // Size unit suffixes with their byte multipliers, largest first
    private val unitsList = listOf(
      Pair("GB", 1073741824L),
      Pair("MB", 1048576L),
      Pair("KB", 1024L),
      Pair("B", 1L)
    )

    /**
     * Equal to the GB multiplier, 1024 * 1024 * 1024 bytes.
     */
    private const val DefaultBackendSize = 1073741824L
    private const val HELLO_MESSAGE = "HELLO"
    private const val ACK_MESSAGE = "ACK"

    private enum class Method {
      WGET, CURL
    }
  }
}
