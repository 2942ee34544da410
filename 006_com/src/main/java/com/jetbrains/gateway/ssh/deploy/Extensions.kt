/*
 * Runs shell commands on a host, waits for them with a timeout that escalates to killing the
 * process, and turns raw output streams into line lists. parseStreams converts a raw result once
 * and caches the parsed object in the result's user data, so later calls reuse that same object.
 * executeAndWait creates a fresh lifetime for each command, parses output while it waits, and ends
 * that lifetime on exit. The String overloads wrap each argument as plain text and delegate to the
 * ShellArgument versions.
 */
package com.jetbrains.gateway.ssh.deploy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.jetbrains.gateway.ssh.RemoteCredentialsEx
import com.jetbrains.rd.framework.util.startAsync
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IViewableList
import java.time.Duration
import java.util.concurrent.CompletionStage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.await
import kotlinx.coroutines.runInterruptible

/**
 * Cache slot for the parsed view of a raw result; parseStreams writes it and tryGetParsedStreams
 * reads it.
 */
private val parsedStreamObjectKey = Key.create<CommandExecutionResultWithParsedStreams>("deploy.command.parsedStreamsObject")

/**
 * Awaits for the result finish with a timeout; after the timeout expired forcefully kills the process
 * and returns false
 */
suspend fun CommandExecutionResultBase.awaitOrKill(timeout: Duration): Boolean {
  // Any value other than "0" first waits up to one day and ignores the outcome; the normal timed
  // wait below still runs afterwards.
  val infiniteTimeout = System.getenv("REMOTE_DEV_SHELL_NO_TIMEOUTS")
  if (infiniteTimeout != null && infiniteTimeout != "0") {
    await(Duration.ofDays(1))
  }

  // True means the process finished within the timeout, so nothing is killed.
  if (await(timeout)) {
    return true
  }

  RemoteCredentialsEx.logger.warn("Timeout of $timeout expired while waiting for '${commandLine}' to terminate, forcefully terminating...")
  // Escalation: a normal kill first, one second of grace, then a forced kill; false is returned
  // either way.
  kill(false)
  if (!await(Duration.ofSeconds(1))) {
    kill(force = true)
  }
  return false
}

/**
 * Joins the lines collected so far and drops trailing newlines, e.g. ["a", "b", ""] gives "a\nb\n"
 * and then "a\nb"; before stdoutFinished completes the text may be partial.
 */
fun CommandExecutionResultWithParsedStreams.stdoutUntilNow(): String = stdoutLines.joinToString("\n").trimEnd('\n')

fun CommandExecutionResultWithParsedStreams.stderrUntilNow(): String = stderrLines.joinToString("\n").trimEnd('\n')

suspend fun CommandExecutionResultWithParsedStreams.getFullStdout(): String {
  // Suspends until the stdout stream reports it finished, so the joined text is complete.
  stdoutFinished.await()
  return stdoutUntilNow()
}

suspend fun CommandExecutionResultWithParsedStreams.getFullStderr(): String {
  stderrFinished.await()
  return stderrUntilNow()
}

/**
 * Returns the same line list that parseStreams filled, once stdout has finished.
 */
suspend fun CommandExecutionResultWithParsedStreams.getFullStdoutLines(): IViewableList<String> {
  stdoutFinished.await()
  return stdoutLines
}

suspend fun CommandExecutionResultWithParsedStreams.getFullStderrLines(): IViewableList<String> {
  stderrFinished.await()
  return stderrLines
}

suspend fun HostCommandExecutor.executeAssertSuccessAndGetStdout(
  vararg args: ShellArgument,
  timeout: Duration = Duration.ofSeconds(10)
): String {
  return executeAssertSuccess(*args, timeout = timeout).getFullStdout()
}

suspend fun HostCommandExecutor.executeAssertSuccessAndGetStdoutLines(
  vararg args: ShellArgument,
  timeout: Duration = Duration.ofSeconds(10)
): List<String> {
  return executeAssertSuccess(*args, timeout = timeout).getFullStdoutLines()
}

suspend fun HostCommandExecutor.executeAndWait(
  vararg args: ShellArgument,
  timeout: Duration = Duration.ofSeconds(10),
  mergeStderrIntoStdout: Boolean = false,
  useTty: Boolean = true
): CommandExecutionResultWithParsedStreams {
  val ld = LifetimeDefinition()
  try {
    // Parsing starts on the command's lifetime before the wait, so output is consumed while the
    // process runs.
    val process = executeCommand(ld.lifetime, *args, mergeStderrIntoStdout = mergeStderrIntoStdout, useTty = useTty)
    val streams = ld.lifetime.startAsync {
      process.parseStreams()
    }
    // The timeout result is ignored, so a killed process still yields its parsed result; callers
    // must check exitCode themselves.
    process.awaitOrKill(timeout)
    return streams.await()
  }
  finally {
    // Ends the lifetime given to the command and the parsing task, also when awaiting throws.
    ld.terminate()
  }
}

suspend fun HostCommandExecutor.executeAssertSuccess(
  vararg args: ShellArgument,
  timeout: Duration = Duration.ofSeconds(10)): CommandExecutionResultWithParsedStreams {
  val process = executeAndWait(*args, timeout = timeout)
  // A nonzero exit code throws IllegalStateException carrying the command line, the exit code and
  // the output collected so far.
  if (process.exitCode != 0) {
    error("Process for command ${process.commandLine} failed with exit code ${process.exitCode}; stdout: ${process.stdoutUntilNow()}; stderr: ${process.stderrUntilNow()}")
  }
  return process
}

/**
 * Wraps each string as plain text, keeping the original order.
 */
private fun Array<out String>.toShellArguments(): Array<ShellArgument.PlainText> =
  Array(size) { i -> ShellArgument.PlainText(this[i]) }

suspend fun HostCommandExecutor.executeCommand(lifetime: Lifetime,
                                               vararg args: String,
                                               mergeStderrIntoStdout: Boolean = false,
                                               useTty: Boolean = true): CommandExecutionResultWithRawStreams =
  executeCommand(lifetime, *args.toShellArguments(),
                 mergeStderrIntoStdout = mergeStderrIntoStdout, useTty = useTty)

suspend fun HostCommandExecutor.executeAndWait(
  vararg args: String,
  timeout: Duration = Duration.ofSeconds(10),
  mergeStderrIntoStdout: Boolean = false,
  useTty: Boolean = true): CommandExecutionResultWithParsedStreams =
  executeAndWait(*args.toShellArguments(), timeout = timeout,
                 mergeStderrIntoStdout = mergeStderrIntoStdout, useTty = useTty)

suspend fun HostCommandExecutor.executeAssertSuccessAndGetStdout(
  vararg args: String,
  timeout: Duration = Duration.ofSeconds(10)): String =
  executeAssertSuccessAndGetStdout(*args.toShellArguments(), timeout = timeout)

suspend fun HostCommandExecutor.executeAssertSuccessAndGetStdoutLines(
  vararg args: String,
  timeout: Duration = Duration.ofSeconds(10)): List<String> =
  executeAssertSuccessAndGetStdoutLines(*args.toShellArguments(), timeout = timeout)

suspend fun HostCommandExecutor.executeAssertSuccess(
  vararg args: String,
  timeout: Duration = Duration.ofSeconds(10)): CommandExecutionResultWithParsedStreams =
  executeAssertSuccess(*args.toShellArguments(), timeout = timeout)

fun CommandExecutionResultWithParsedStreams.forEachStderrLine(handler: (String) -> Unit) {
  // The subscription lasts as long as the result's lifetime; only Add events reach the handler.
  stderrLines.advise(lifetime) {
    if (it is IViewableList.Event.Add) {
      handler(it.newValue)
    }
  }
}

/**
 * Skips blank lines, falls back to RemoteCredentialsEx.logger when none is given, and returns the
 * same result so calls can be chained.
 */
fun CommandExecutionResultWithParsedStreams.logAllStderrLines(logger: Logger? = null): CommandExecutionResultWithParsedStreams {
  forEachStderrLine { line ->
    if (line.isBlank()) {
      return@forEachStderrLine
    }
    (logger ?: RemoteCredentialsEx.logger).warn("Stdout for executing command ${this.commandLine}: $line")
  }
  return this
}

fun CommandExecutionResultWithRawStreams.parseStreams(): CommandExecutionResultWithParsedStreams {
  // A result that was already parsed is returned as is, so the raw streams are never extracted or
  // read twice.
  tryGetParsedStreams()?.let { return it }

  val streams = extractStreams()
  // Each call yields a growing line list together with a stage that completes when that stream
  // closes.
  val (stdoutLines, stdoutClosed) = ShellFacade.generateLinesList(lifetime, streams.stdout, "stdout for $commandLine")
  val (stderrLines, stderrClosed) = ShellFacade.generateLinesList(lifetime, streams.stderr, "stderr for $commandLine")
  val stdin = streams.stdin

  // All base members, such as the exit code and the kill and await methods, are delegated to the
  // raw result.
  val result = object : CommandExecutionResultWithParsedStreams, CommandExecutionResultBase by this {
    override val stdoutLines: IViewableList<String> = stdoutLines
    override val stderrLines: IViewableList<String> = stderrLines
    override val stdoutFinished: CompletionStage<Unit> = stdoutClosed
    override val stderrFinished: CompletionStage<Unit> = stderrClosed

    // Writing to the process stdin may block, so it runs on the IO dispatcher
    override suspend fun sendStdin(text: String) {
      runInterruptible(Dispatchers.IO, ExtensionsParseStreamsResultSendStdinClosure1x2(stdin, text))
    }

    override suspend fun closeStdin() {
      // Closing uses the same interruptible IO path, so a cancelled caller interrupts a blocked
      // close.
      runInterruptible(Dispatchers.IO, ExtensionsParseStreamsResultCloseStdinClosure1x2(stdin))
    }
  }

  // Caching here makes later parseStreams and tryGetParsedStreams calls return this exact object.
  userData.putUserData(parsedStreamObjectKey, result)
  return result
}

/**
 * Null until parseStreams has run on this result.
 */
fun CommandExecutionResultWithRawStreams.tryGetParsedStreams(): CommandExecutionResultWithParsedStreams? = userData.getUserData(parsedStreamObjectKey)

suspend fun ShellFacade.executeWithLoginShellAndWait(
  vararg args: ShellArgument,
  timeout: Duration = Duration.ofSeconds(10),
  mergeStderrIntoStdout: Boolean = false,
  useTty: Boolean = true
): CommandExecutionResultWithParsedStreams {
  val ld = LifetimeDefinition()
  try {
    // Unlike executeAndWait, no separate parsing task is started; the login-shell result is
    // returned after the wait whether or not it timed out.
    val process = executeLoginShell(ld.lifetime, args.toList(), mergeStderrIntoStdout, useTty)
    process.awaitOrKill(timeout)
    return process
  }
  finally {
    ld.terminate()
  }
}
