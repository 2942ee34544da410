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
 * Awaits until a command exits. If it exceeded the timeout, kills the process, waits up to 1 more second
 * and kills it forcefully if it is still running.
 * When REMOTE_DEV_SHELL_NO_TIMEOUTS is set to anything other than "0", it first waits for up to 24 hours.
 *
 * @return true if it exited within the timeout, false if it had to be killed
 */
suspend fun CommandExecutionResultBase.awaitOrKill(timeout: Duration): Boolean {
  // A value of exactly "0" leaves timeouts on. Any other value, including an empty string, first
  // allows up to 24 hours, after which the normal timeout still applies before killing.
  if (System.getenv("REMOTE_DEV_SHELL_NO_TIMEOUTS")?.takeIf { it != "0" } != null) {
    await(Duration.ofHours(24))
  }

  if (await(timeout)) return true
  RemoteCredentialsEx.logger.warn("Timeout of $timeout expired while waiting for '$commandLine' to terminate, forcefully terminating...")
  // A graceful kill comes first, with one second to exit, and only then a forced kill. The result
  // is false whether or not the process died.
  kill(false)
  // A process that exits in that one-second window still counts as killed, so false is returned.
  if (!await(Duration.ofSeconds(1))) {
    kill(true)
  }
  return false
}

// A key to store a cached CommandExecutionResultWithParsedStreams instance in the raw result's user data via parseStreams()
// to avoid wrapping it twice (some methods such as executeAndWait() do this automatically for the user)
private val parsedStreamObjectKey = Key.create<CommandExecutionResultWithParsedStreams>("deploy.command.parsedStreamsObject")


/**
 * Lines are joined with "\n" and trailing newlines removed. For the lines ["a", "b", ""] the
 * result is "a\nb", and no lines gives "".
 */
fun CommandExecutionResultWithParsedStreams.stdoutUntilNow() = this.stdoutLines.joinToString("\n").trimEnd('\n')

fun CommandExecutionResultWithParsedStreams.stderrUntilNow() = this.stderrLines.joinToString("\n").trimEnd('\n')

suspend fun CommandExecutionResultWithParsedStreams.getFullStdout(): String {
  // This waits for the stream to close, not for the process to exit, so it can block past the
  // process's end until the stream reaches EOF.
  stdoutFinished.await()
  return stdoutUntilNow()
}

suspend fun CommandExecutionResultWithParsedStreams.getFullStderr(): String {
  stderrFinished.await()
  return stderrUntilNow()
}

suspend fun CommandExecutionResultWithParsedStreams.getFullStdoutLines(): IViewableList<String> {
  stdoutFinished.await()
  return stdoutLines
}

suspend fun CommandExecutionResultWithParsedStreams.getFullStderrLines(): IViewableList<String> {
  stderrFinished.await()
  return stderrLines
}


suspend fun HostCommandExecutor.executeAssertSuccessAndGetStdout(vararg args: ShellArgument, timeout: Duration = Duration.ofSeconds(10)): String {
  return this.executeAssertSuccess(*args, timeout = timeout).getFullStdout()
}

suspend fun HostCommandExecutor.executeAssertSuccessAndGetStdoutLines(vararg args: ShellArgument, timeout: Duration = Duration.ofSeconds(10)): List<String> {
  return this.executeAssertSuccess(*args, timeout = timeout).getFullStdoutLines()
}


suspend fun HostCommandExecutor.executeAndWait(vararg args: ShellArgument,
                                               timeout: Duration = Duration.ofSeconds(10),
                                               mergeStderrIntoStdout: Boolean = false,
                                               useTty: Boolean = true): CommandExecutionResultWithParsedStreams {
  val def = LifetimeDefinition()
  try {
    val lt = def.lifetime
    val command = this.executeCommand(lt, *args, mergeStderrIntoStdout = mergeStderrIntoStdout, useTty = useTty)
    // parse the output concurrently while waiting for the process to exit
    val streams = lt.startAsync { command.parseStreams() }
    // The result of awaitOrKill is ignored. A command that timed out and was killed is still
    // returned, and callers must check exitCode to tell it apart.
    command.awaitOrKill(timeout)
    return streams.await()
  }
  finally {
    // Terminating the lifetime ends the process and the line-parsing subscriptions. The returned
    // lines keep only what was read before this point, so getFullStdout() on the result may then
    // wait on a stream closed by termination rather than by the process exiting.
    def.terminate()
  }
}

suspend fun HostCommandExecutor.executeAssertSuccess(vararg args: ShellArgument, timeout: Duration = Duration.ofSeconds(10)): CommandExecutionResultWithParsedStreams {
  this.executeAndWait(*args, timeout = timeout).let {
    // A nonzero exit code includes a kill after a timeout. Both streams are read as collected so
    // far, without waiting for them to finish.
    if (it.exitCode != 0) throw IllegalStateException(
      "Process for command ${it.commandLine} failed with exit code ${it.exitCode}; stdout: ${it.stdoutUntilNow()}; stderr: ${it.stderrUntilNow()}"
    )
    return it
  }
}

private fun Array<out String>.toShellArguments(): Array<ShellArgument.PlainText> = Array(this.size) { ShellArgument.PlainText(this[it]) }




// Additional extensions for String-based APIs
suspend fun HostCommandExecutor.executeCommand(lifetime: Lifetime, vararg args: String, mergeStderrIntoStdout: Boolean = false, useTty: Boolean = true): CommandExecutionResultWithRawStreams
  = this.executeCommand(lifetime, *args.toShellArguments(), mergeStderrIntoStdout = mergeStderrIntoStdout, useTty = useTty)

suspend fun HostCommandExecutor.executeAndWait(vararg args: String,
                                               timeout: Duration = Duration.ofSeconds(10),
                                               mergeStderrIntoStdout: Boolean = false,
                                               useTty: Boolean = true): CommandExecutionResultWithParsedStreams
  = this.executeAndWait(*args.toShellArguments(), timeout = timeout, mergeStderrIntoStdout = mergeStderrIntoStdout, useTty = useTty)

suspend fun HostCommandExecutor.executeAssertSuccessAndGetStdout(vararg args: String, timeout: Duration = Duration.ofSeconds(10)): String
  = this.executeAssertSuccessAndGetStdout(*args.toShellArguments(), timeout = timeout)

suspend fun HostCommandExecutor.executeAssertSuccessAndGetStdoutLines(vararg args: String, timeout: Duration = Duration.ofSeconds(10)): List<String>
  = this.executeAssertSuccessAndGetStdoutLines(*args.toShellArguments(), timeout = timeout)

suspend fun HostCommandExecutor.executeAssertSuccess(vararg args: String, timeout: Duration = Duration.ofSeconds(10)): CommandExecutionResultWithParsedStreams
  = this.executeAssertSuccess(*args.toShellArguments(), timeout = timeout)






/**
 * Executes [handler] for every line appearing on the command's standard error stream as it appears.
 */
fun CommandExecutionResultWithParsedStreams.forEachStderrLine(handler: (String) -> Unit) {
  // Only additions are forwarded. Lines already present before this subscription are not replayed,
  // and the handler stops when the command's lifetime ends.
  stderrLines.advise(lifetime) {
    if (it is IViewableList.Event.Add) handler(it.newValue)
  }
}

fun CommandExecutionResultWithParsedStreams.logAllStderrLines(logger: Logger? = null): CommandExecutionResultWithParsedStreams {
  this.forEachStderrLine {
    // Blank lines are skipped. The message says "Stdout" although the lines come from stderr.
    if (it.isBlank()) return@forEachStderrLine
    (logger ?: RemoteCredentialsEx.logger).warn("Stdout for executing command $commandLine: $it")
  }

  return this
}




/**
 * Converts a [CommandExecutionResultWithRawStreams] to a [CommandExecutionResultWithParsedStreams] whose output is
 * parsed into [IViewableList]s of lines.
 *
 * The resulting object is cached within the user data of the [CommandExecutionResultWithRawStreams] for the purpose of reuse.
 *
 * @return a cached object previously created from this object, or if it doesn't exist, a new object that is also stored as
 * a cached object for future reuse.
 */
fun CommandExecutionResultWithRawStreams.parseStreams(): CommandExecutionResultWithParsedStreams {
  // The cached wrapper is returned as is, so streams are extracted only once per raw result. A
  // second extractStreams() on the same object is never made from here.
  val existingObject = this.userData.getUserData(parsedStreamObjectKey)
  if (existingObject != null) return existingObject

  val streams = this.extractStreams()
  val (outStdoutLines, outStdoutClosed) = ShellFacade.generateLinesList(lifetime, streams.stdout, "stdout for $commandLine")
  val (outStderrLines, outStderrClosed) = ShellFacade.generateLinesList(lifetime, streams.stderr, "stderr for $commandLine")
  val stdin = streams.stdin

  // Everything except streams and stdin comes from the raw result through delegation, so exitCode,
  // kill and await act on the same process.
  val result = object : CommandExecutionResultWithParsedStreams, CommandExecutionResultBase by this {
    override val stdoutLines: IViewableList<String> = outStdoutLines
    override val stderrLines: IViewableList<String> = outStderrLines
    override val stdoutFinished: CompletionStage<Unit> = outStdoutClosed
    override val stderrFinished: CompletionStage<Unit> = outStderrClosed

    override suspend fun sendStdin(text: String) {
      runInterruptible(Dispatchers.IO) {
        // Text is encoded with the platform default charset, and flush sends it immediately
        // instead of leaving it buffered.
        stdin.write(text.toByteArray())
        stdin.flush()
      }
    }

    override suspend fun closeStdin() {
      runInterruptible(Dispatchers.IO) {
        stdin.close()
      }
    }
  }
  // The cache is checked and filled without a lock. Two concurrent first calls could each extract
  // streams and build a wrapper, and the later put wins.
  this.userData.putUserData(parsedStreamObjectKey, result)
  return result
}

/**
 * Acts the same as [CommandExecutionResultWithRawStreams.parseStreams] but without creating the [CommandExecutionResultWithParsedStreams]
 * if it doesn't exist.
 */
fun CommandExecutionResultWithRawStreams.tryGetParsedStreams(): CommandExecutionResultWithParsedStreams? {
  // This returns null until parseStreams() has been called on this object.
  return this.userData.getUserData(parsedStreamObjectKey)
}

suspend fun ShellFacade.executeWithLoginShellAndWait(vararg args: ShellArgument,
                                                     timeout: Duration = Duration.ofSeconds(10),
                                                     mergeStderrIntoStdout: Boolean = false,
                                                     useTty: Boolean = true): CommandExecutionResultWithParsedStreams {
  val def = LifetimeDefinition()
  try {
    // Unlike executeAndWait, output is not parsed concurrently, and the command is returned after
    // the lifetime that owns it has been terminated.
    val command = this.executeLoginShell(def.lifetime, args.toList(), mergeStderrIntoStdout, useTty)
    command.awaitOrKill(timeout)
    return command
  }
  finally {
    def.terminate()
  }
}
