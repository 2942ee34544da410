package com.jetbrains.gateway.ssh

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.tracing.withSpan
import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithParsedStreams
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.getFullStderr
import com.jetbrains.gateway.ssh.deploy.getFullStdout
import io.opentelemetry.api.trace.SpanKind
import io.opentelemetry.context.Context

/**
 * Runs each host query as a command of a remote helper and treats any non-zero exit code as a
 * failure.
 */
class GoHighLevelHostAccessor : HighLevelHostAccessor {
  companion object {
    private val logger: Logger = Logger.getInstance(GoHighLevelHostAccessor::class.java)
  }

  /**
   * Returns the failure instead of throwing it, so callers can inspect the result first. Exit code
   * 0 is the only success.
   */
  private suspend fun callAndGetError(vararg args: String, timeoutMs: Long = 10000, useTty: Boolean = true): Pair<CommandExecutionResultWithParsedStreams, Throwable?> {
    val result = withSpan("gtw: ssh command execution", SpanKind.INTERNAL, Context.current(),
                          block = GoHighLevelHostAccessorCallAndGetErrorResultClosure(useTty, this, args, timeoutMs))

    if (result.exitCode == 0) {
      return result to null
    }
    return result to createException(result, *args)
  }

  private suspend fun callAndReportErrorBase(vararg args: String, timeoutMs: Long = 10000, useTty: Boolean = true): CommandExecutionResultWithParsedStreams {
    val (result, error) = callAndGetError(*args, timeoutMs = timeoutMs, useTty = useTty)
    if (error != null) {
      throw error
    }
    return result
  }

  /**
   * Throws RemoteCommandException on failure; stderr is read but only stdout is returned.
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
   * Declared Nothing, so callers can use it in expression position after a failed result.
   */
  private suspend fun anErrorOccurred(result: CommandExecutionResultWithParsedStreams, vararg cmd: String): Nothing {
    throw createException(result, *cmd)
  }

  /**
   * The message leads with the trimmed panic text, so stderr without "panic:" gives an empty lead;
   * the full stderr and stdout go only to the warning log.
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

  override suspend fun isPathPresentOnRemote(path: ShellArgument.RemotePath, dirOrFile: FileSystemItem): Boolean {
    val flag = when(dirOrFile){
      FileSystemItem.Directory -> arrayOf("--directory=true")
      FileSystemItem.File ->  arrayOf("--file=true")
      FileSystemItem.Any ->  emptyArray()
    }
    // The helper prints its answer on stdout; toBoolean() yields true only for "true" ignoring
    // case, so any other output reads as absent. FileSystemItem.Any passes no flag, so either kind
    // of entry counts.
    return callAndReportError("exists", "--path=${path.rawValue}", *flag).toBoolean()
  }

}
