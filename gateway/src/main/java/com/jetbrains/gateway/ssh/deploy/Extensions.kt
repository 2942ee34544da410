/*
 * Runs shell commands on a host, waits for them with a timeout, and exposes their output as lists
 * of lines. The String-vararg overloads wrap each argument as PlainText and delegate to the
 * ShellArgument versions, which all lead to executeAndWait. executeAndWait starts the command
 * under a fresh lifetime, parses its streams concurrently, waits or kills, and then terminates
 * that lifetime. parseStreams caches its wrapper in the raw command's user data, so repeated calls
 * share one set of line lists and one stdin. The getFull* helpers suspend until their stream has
 * finished before reading.
 */
package com.jetbrains.gateway.ssh.deploy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.jetbrains.gateway.ssh.RemoteCredentialsEx
import com.jetbrains.rd.framework.util.startAsync
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IViewableList
import java.io.OutputStream
import java.time.Duration
import java.util.concurrent.CompletionStage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.await
import kotlinx.coroutines.runInterruptible

/**
 * Slot in the command's user data where parseStreams stores its wrapper and where
 * tryGetParsedStreams looks for it.
 */
private val parsedStreamObjectKey = Key.create<CommandExecutionResultWithParsedStreams>("deploy.command.parsedStreamsObject")

/**
 * Returns true only if the command ends within timeout. Otherwise it calls kill(false), waits one
 * more second, escalates to kill(true) if still running, and returns false.
 */
suspend fun CommandExecutionResultBase.awaitOrKill(timeout: Duration): Boolean {
  // with timeouts disabled, give the command up to a day before the regular wait
  if (System.getenv("REMOTE_DEV_SHELL_NO_TIMEOUTS")?.let { it != "0" } == true) {
    // The result of this long wait is ignored, so the regular await(timeout) below still runs. An
    // unset variable or the value "0" skips this wait.
    await(Duration.ofHours(24))
  }

  if (await(timeout)) return true
  RemoteCredentialsEx.logger.warn(
    "Timeout of $timeout expired while waiting for '${this.commandLine}' to terminate, forcefully terminating..." // NON-NLS
  )
  kill(false)
  // The forced kill is used only when the first kill has not ended the process within one second.
  if (!await(Duration.ofSeconds(1))) {
    kill(true)
  }
  return false // timed out but killed
}

/**
 * Reads the lines collected so far, so the text may be partial while the command runs. Trailing
 * newlines are stripped, e.g. ["a", "b", ""] gives "a\nb".
 */
fun CommandExecutionResultWithParsedStreams.stdoutUntilNow(): String =
  stdoutLines.joinToString("\n").trimEnd('\n')

fun CommandExecutionResultWithParsedStreams.stderrUntilNow(): String =
  stderrLines.joinToString("\n").trimEnd('\n')

suspend fun CommandExecutionResultWithParsedStreams.getFullStdout(): String {
  // Suspends until stdout has finished, so the joined text is complete.
  stdoutFinished.await()
  return stdoutUntilNow()
}

suspend fun CommandExecutionResultWithParsedStreams.getFullStderr(): String {
  stderrFinished.await()
  return stderrUntilNow()
}

suspend fun CommandExecutionResultWithParsedStreams.getFullStdoutLines(): IViewableList<String> {
  stdoutFinished.await()
  // Returns the live list itself once stdout has finished.
  return stdoutLines
}

suspend fun CommandExecutionResultWithParsedStreams.getFullStderrLines(): IViewableList<String> {
  stderrFinished.await()
  return stderrLines
}

suspend fun HostCommandExecutor.executeAssertSuccessAndGetStdout(vararg args: ShellArgument, timeout: Duration = Duration.ofSeconds(10)) : String {
  return executeAssertSuccess(*args, timeout = timeout).getFullStdout()
}

suspend fun HostCommandExecutor.executeAssertSuccessAndGetStdoutLines(vararg args: ShellArgument, timeout: Duration = Duration.ofSeconds(10)) : List<String> {
  return executeAssertSuccess(*args, timeout = timeout).getFullStdoutLines()
}

suspend fun HostCommandExecutor.executeAndWait(vararg args: ShellArgument, timeout: Duration = Duration.ofSeconds(10), mergeStderrIntoStdout: Boolean = false, useTty: Boolean = true) : CommandExecutionResultWithParsedStreams {
  // A new definition scopes the command and the parse job to this call. Terminating it in finally
  // ends them on every exit path, including exceptions.
  val def = LifetimeDefinition()
  try {
    val lt = def.lifetime
    val command = executeCommand(lt, *args, mergeStderrIntoStdout = mergeStderrIntoStdout, useTty = useTty)
    // Parsing starts before the wait so lines are read while the command runs rather than only
    // afterwards.
    val streams = lt.startAsync {
      command.parseStreams()
    }
    // The timeout result is ignored, so a killed command still returns its parsed streams and
    // callers must check exitCode.
    command.awaitOrKill(timeout)
    return streams.await()
  } finally {
    def.terminate()
  }
}

/**
 * A nonzero exit code, including one left by a timeout kill, throws IllegalStateException through
 * error(), with the command line and the stdout and stderr collected so far.
 */
suspend fun HostCommandExecutor.executeAssertSuccess(vararg args: ShellArgument, timeout: Duration = Duration.ofSeconds(10)) : CommandExecutionResultWithParsedStreams {
  val command = executeAndWait(*args, timeout = timeout)
  if (command.exitCode != 0) {
    error("Process for command ${command.commandLine} failed with exit code ${command.exitCode}; stdout: ${command.stdoutUntilNow()}; stderr: ${command.stderrUntilNow()}")
  }
  return command
}

@Suppress("DEPRECATION")
private fun Array<out String>.toShellArguments(): Array<ShellArgument.PlainText> = this.map { ShellArgument.PlainText(it) }.toTypedArray()

suspend fun HostCommandExecutor.executeCommand(lifetime: Lifetime, vararg args: String, mergeStderrIntoStdout: Boolean = false, useTty: Boolean = true): CommandExecutionResultWithRawStreams {
  return executeCommand(lifetime, *args.toShellArguments(), mergeStderrIntoStdout = mergeStderrIntoStdout, useTty = useTty)
}

suspend fun HostCommandExecutor.executeAndWait(vararg args: String, timeout: Duration = Duration.ofSeconds(10), mergeStderrIntoStdout: Boolean = false, useTty: Boolean = true) : CommandExecutionResultWithParsedStreams {
  return executeAndWait(*args.toShellArguments(), timeout = timeout, mergeStderrIntoStdout = mergeStderrIntoStdout, useTty = useTty)
}

suspend fun HostCommandExecutor.executeAssertSuccessAndGetStdout(vararg args: String, timeout: Duration = Duration.ofSeconds(10)) : String {
  return executeAssertSuccessAndGetStdout(*args.toShellArguments(), timeout = timeout)
}

suspend fun HostCommandExecutor.executeAssertSuccessAndGetStdoutLines(vararg args: String, timeout: Duration = Duration.ofSeconds(10)) : List<String> {
  return executeAssertSuccessAndGetStdoutLines(*args.toShellArguments(), timeout = timeout)
}

suspend fun HostCommandExecutor.executeAssertSuccess(vararg args: String, timeout: Duration = Duration.ofSeconds(10)) : CommandExecutionResultWithParsedStreams {
  return executeAssertSuccess(*args.toShellArguments(), timeout = timeout)
}

fun CommandExecutionResultWithParsedStreams.forEachStderrLine(handler: (String) -> Unit) {
  // Only Add events reach the handler, and other list events are ignored. The subscription lasts
  // for the command's lifetime.
  stderrLines.advise(lifetime) { ev ->
    if (ev is IViewableList.Event.Add) {
      handler(ev.newValue)
    }
  }
}

fun CommandExecutionResultWithParsedStreams.logAllStderrLines(logger: Logger? = null): CommandExecutionResultWithParsedStreams {
  // Blank lines are skipped. Each other stderr line is logged at warn level to the given logger,
  // or to the default one when null, and the receiver is returned for chaining.
  forEachStderrLine { line ->
    if (line.isBlank()) return@forEachStderrLine
    (logger ?: RemoteCredentialsEx.logger).warn("Stdout for executing command ${commandLine}: $line")
  }
  return this
}

/**
 * Delegates every CommandExecutionResultBase member to raw and adds the parsed line lists, their
 * completion stages and stdin writing.
 */
private class ParsedStreamsResult(raw: CommandExecutionResultWithRawStreams,
                                  override val stdoutLines: IViewableList<String>,
                                  override val stderrLines: IViewableList<String>,
                                  override val stdoutFinished: CompletionStage<Unit>,
                                  override val stderrFinished: CompletionStage<Unit>,
                                  private val stdin: OutputStream): CommandExecutionResultWithParsedStreams, CommandExecutionResultBase by raw {
  override suspend fun sendStdin(text: String) {
    // The blocking write runs on the IO dispatcher and can be interrupted if the calling coroutine
    // is cancelled. Text is encoded as UTF-8 and flushed at once.
    runInterruptible(Dispatchers.IO) {
      stdin.write(text.toByteArray(Charsets.UTF_8))
      stdin.flush()
    }
  }

  override suspend fun closeStdin() {
    runInterruptible(Dispatchers.IO) {
      stdin.close()
    }
  }
}

fun CommandExecutionResultWithRawStreams.parseStreams(): CommandExecutionResultWithParsedStreams {
  // Returning the cached wrapper means the streams are extracted and turned into line lists only
  // once per command.
  val existingObject = userData.getUserData(parsedStreamObjectKey)
  if (existingObject != null) {
    return existingObject
  }

  val streams = extractStreams()
  // Each call yields a live list filled under the command's lifetime and a stage that completes
  // when the stream closes. The label names the stream.
  val (stdoutLines, stdoutClosed) = ShellFacade.generateLinesList(lifetime, streams.stdout, "stdout for $commandLine")
  val (stderrLines, stderrClosed) = ShellFacade.generateLinesList(lifetime, streams.stderr, "stderr for $commandLine")
  val stdin = streams.stdin

  return ParsedStreamsResult(
    raw = this,
    stdoutLines = stdoutLines,
    stderrLines = stderrLines,
    stdoutFinished = stdoutClosed,
    stderrFinished = stderrClosed,
    stdin = stdin
  ).also {
    userData.putUserData(parsedStreamObjectKey, it)
  }
}

fun CommandExecutionResultWithRawStreams.tryGetParsedStreams(): CommandExecutionResultWithParsedStreams? {
  // Null when parseStreams has not yet run on this command.
  return userData.getUserData(parsedStreamObjectKey)
}

/**
 * Unlike executeAndWait, this never calls parseStreams. executeLoginShell's result is returned
 * as-is after the wait, and the lifetime it ran under is terminated on return.
 */
suspend fun ShellFacade.executeWithLoginShellAndWait(vararg args: ShellArgument, timeout: Duration = Duration.ofSeconds(10), mergeStderrIntoStdout: Boolean = false, useTty: Boolean = true) : CommandExecutionResultWithParsedStreams {
  val def = LifetimeDefinition()
  try {
    val lt = def.lifetime
    val command = executeLoginShell(lt, args.toList(), mergeStderrIntoStdout = mergeStderrIntoStdout, useTty = useTty)
    // As in executeAndWait, the timeout outcome is not checked here.
    command.awaitOrKill(timeout)
    return command
  } finally {
    def.terminate()
  }
}
