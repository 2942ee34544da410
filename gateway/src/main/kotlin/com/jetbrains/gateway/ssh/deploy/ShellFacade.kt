package com.jetbrains.gateway.ssh.deploy

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.util.Key
import com.intellij.remoteDev.util.onTerminationOrNow
import com.jetbrains.gateway.ssh.DeployTargetOS
import com.jetbrains.gateway.ssh.deploy.impl.AppendOnlyConcurrentViewableList
import com.jetbrains.gateway.ssh.deploy.impl.CshShellFacade
import com.jetbrains.gateway.ssh.deploy.impl.PosixShellFacade
import com.jetbrains.gateway.ssh.deploy.impl.PowerShell5Facade
import com.jetbrains.gateway.ssh.deploy.impl.ShellAwareCommandExecutorWrapperExecuteCommandWithLoginShellClosure3
import com.jetbrains.gateway.ssh.deploy.impl.ShellAwareCommandExecutorWrapperExecuteCommandWithLoginShellClosure4
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.ViewableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import java.io.InputStream
import java.io.OutputStream
import java.time.Duration
import java.util.Collections
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage
import java.util.concurrent.atomic.AtomicReference

/**
 * The login shell of a host: runs commands through it (so the user's profile applies) and does the file
 * system chores of a deploy in its syntax.
 */
abstract class ShellFacade(
  val executor: HostCommandExecutor,
  remoteFileAccessor: HostFileAccessor,
  val os: DeployTargetOS,
  defaultShell: ShellArgument.RemotePath,
  val shellType: ShellType,
) {
  enum class ShellType {
    POSIX,
    FISH,
    CSH,
    CMD,
    POWERSHELL_DESKTOP,
    POWERSHELL_CORE,
    UNKNOWN,
  }

  enum class CompressionType {
    TarGz,
    Zip,
  }

  /**
   * Always non-null here, unlike HostCommandExecutor.fileAccessor, which is null when files go
   * through the command line.
   */
  val fileAccessor: HostFileAccessor = remoteFileAccessor

  /** The shell executable commands are run with. */
  val executable: ShellArgument.RemotePath = defaultShell

  val host: String
    get() = executor.host

  /** Whether commands may ask for a terminal. */
  open val ttyAllowed: Boolean
    get() = true

  /**
   * Each facade quotes arguments in its own shell's syntax.
   */
  protected abstract fun stringifyCommandLine(args: List<ShellArgument>, allowPipelining: Boolean): String

  /**
   * The JvmName avoids a clash: this extension and the abstract member both compile to a method
   * taking a List and a Boolean.
   */
  @JvmName("stringifyCommandLineOf")
  protected fun List<ShellArgument>.stringifyCommandLine(allowPipelining: Boolean): String =
    stringifyCommandLine(this, allowPipelining)

  /** The command line that runs [args] in a login shell, printing the output marker first. */
  protected abstract fun constructFullCommandLine(args: List<ShellArgument>): List<ShellArgument>

  /**
   * Kept protected; callers reach it through hostStartCommandLine.
   */
  protected abstract fun getHostStartCommandLine(pathToIde: ShellArgument.RemotePath,
                                                 pathToProject: ShellArgument.RemotePath,
                                                 stdoutLog: ShellArgument.RemotePath,
                                                 stderrLog: ShellArgument.RemotePath): List<ShellArgument>

  abstract fun sftpPathToRemotePath(sftpPath: String): ShellArgument.RemotePath
  abstract fun makeRemotePath(vararg segments: ShellArgument): ShellArgument.RemotePath
  abstract suspend fun hasExecutableInPath(executableName: String): Boolean
  abstract suspend fun homeDir(): ShellArgument.RemotePath
  abstract suspend fun archiveAndDownloadDir(progress: ProgressIndicator, logsDir: ShellArgument.RemotePath, output: OutputStream): CompressionType
  abstract suspend fun readFile(path: ShellArgument.RemotePath): List<String>
  abstract suspend fun echo(text: ShellArgument): CommandExecutionResultWithParsedStreams
  abstract suspend fun mkdirs(path: ShellArgument.RemotePath)
  abstract suspend fun fileExists(path: ShellArgument.RemotePath): Boolean
  abstract suspend fun parentDirectory(path: ShellArgument.RemotePath): ShellArgument.RemotePath
  abstract suspend fun canDownload(): Boolean
  abstract suspend fun directoryListing(path: ShellArgument.RemotePath): CommandExecutionResultWithParsedStreams
  abstract suspend fun move(src: ShellArgument.RemotePath, dest: ShellArgument.RemotePath)
  abstract suspend fun symlink(origin: ShellArgument.RemotePath, linkFile: ShellArgument.RemotePath)

  /** The command line that starts the IDE backend at [pathToIde] on [pathToProject], logging to the given files. */
  fun hostStartCommandLine(pathToIde: ShellArgument.RemotePath, pathToProject: ShellArgument.RemotePath,
                           stdoutLog: ShellArgument.RemotePath, stderrLog: ShellArgument.RemotePath): List<ShellArgument> =
    getHostStartCommandLine(pathToIde, pathToProject, stdoutLog, stderrLog)

  /** Runs [args] directly, outside the login shell. */
  suspend fun executeRaw(lifetime: Lifetime,
                         args: List<ShellArgument>,
                         mergeStderrIntoStdout: Boolean = false,
                         useTty: Boolean = ttyAllowed): CommandExecutionResultWithRawStreams =
    executor.executeCommand(lifetime, *args.toTypedArray(), mergeStderrIntoStdout = mergeStderrIntoStdout, useTty = useTty && ttyAllowed,
                            stringifier = { stringifyCommandLine(it.toList(), true) })

  /** Runs [args] in the login shell; stdout holds only what the command printed after the output marker. */
  suspend fun executeLoginShell(lifetime: Lifetime,
                                args: List<ShellArgument>,
                                mergeStderrIntoStdout: Boolean = false,
                                useTty: Boolean = ttyAllowed): CommandExecutionResultWithParsedStreams {
    // Sends this shell's stringifier rather than the executor's default, which formats for a Unix
    // shell. The tty is asked for only if ttyAllowed, whatever the caller passes.
    val raw = executor.executeCommand(lifetime, *constructFullCommandLine(args).toTypedArray(),
                                      mergeStderrIntoStdout = mergeStderrIntoStdout, useTty = useTty && ttyAllowed,
                                      stringifier = { stringifyCommandLine(it.toList(), true) })
    // Subclasses may override this to parse the raw output differently; the default only splits
    // the streams into lines.
    val parsed = postProcessLoginShellExecutionResult(lifetime, raw, args, mergeStderrIntoStdout, useTty)
    // Synchronized because the stdout reader adds lines while callers read them.
    val filteredOutput = ViewableList<String>(Collections.synchronizedList(ArrayList()))
    // Filtered until stdout ends, not until the command's lifetime ends: a caller may end the lifetime as soon as the
    // command exits, while its last lines are still being read.
    val filterLifetime = LifetimeDefinition()
    // Runs on normal and exceptional completion alike, so the filter always ends.
    parsed.stdoutFinished.whenComplete { _, _ -> filterLifetime.terminate() }
    // The flag is fresh for each call, so one command's filtering never carries over to another.
    parsed.stdoutLines.advise(filterLifetime, ShellAwareCommandExecutorWrapperExecuteCommandWithLoginShellClosure3(AtomicReference(false), filteredOutput))
    return ShellAwareCommandExecutorWrapperExecuteCommandWithLoginShellClosure4(filteredOutput, parsed)
  }

  protected open suspend fun postProcessLoginShellExecutionResult(lifetime: Lifetime,
                                                                  rawExecutionResult: CommandExecutionResultWithRawStreams,
                                                                  args: List<ShellArgument>,
                                                                  mergeStderrIntoStdout: Boolean,
                                                                  useTty: Boolean): CommandExecutionResultWithParsedStreams =
    rawExecutionResult.parseStreams()

  /**
   * Null when the command did not end within the timeout, 10 seconds by default.
   */
  suspend fun executeAndReturnExitCode(vararg args: ShellArgument, timeout: Duration = Duration.ofSeconds(10)): Int? =
    executeWithLoginShellAndWait(*args, timeout = timeout).exitCode

  /**
   * A timeout, with a null exit code, counts as false, the same as a non-zero exit.
   */
  suspend fun isReturnCodeZero(vararg args: String): Boolean =
    executeAndReturnExitCode(*args.map { ShellArgument.PlainText(it) }.toTypedArray()) == 0

  suspend fun executeAssertSuccess(vararg args: ShellArgument, timeout: Duration = Duration.ofSeconds(10)): CommandExecutionResultWithParsedStreams {
    val command = executeWithLoginShellAndWait(*args, timeout = timeout)
    // A null exit code, meaning still running after the timeout, also fails. error() throws
    // IllegalStateException; DeployException.decorate turns it into a DeployException.
    if (command.exitCode != 0) {
      error("Process for command ${command.commandLine} failed with exit code ${command.exitCode}; stdout: ${command.stdoutUntilNow()}; stderr: ${command.stderrUntilNow()}")
    }
    return command
  }

  /**
   * Trimmed, so the trailing newline and surrounding blanks are dropped.
   */
  suspend fun executeAssertSuccessAndGetTrimmedStdout(vararg args: ShellArgument): String =
    executeAssertSuccess(*args).getFullStdout().trim()

  suspend fun executeAssertSuccessAndGetStdoutLines(vararg args: ShellArgument): List<String> =
    executeAssertSuccess(*args).getFullStdoutLines().toList()

  suspend fun getFullStdout(result: CommandExecutionResultWithParsedStreams): String = result.getFullStdout().trim()

  /** The value under [key] for this executor, computed by [getter] on first use. */
  suspend fun <T : Any> cachedCommandGetter(key: Key<T>, getter: suspend () -> T): T {
    // A stored value is returned without running getter.
    executor.userData.getUserData(key)?.let { return it }
    // Not locked: callers arriving before the first value is stored each run getter, and the last
    // result stored is kept.
    return getter().also { executor.userData.putUserData(key, it) }
  }

  override fun toString(): String = "${javaClass.simpleName}(${executable.rawValue} on ${executor.host}, $os)"

  companion object {
    private val logger = logger<ShellFacade>()

    val parsedStderrStreamKey: Key<Pair<IViewableList<String>, CompletionStage<Unit>>> = Key.create("deploy.command.parsedStderr")

    /**
     * Reads [stream] into a list of lines until it ends; the returned stage completes then. When [lifetime]
     * ends the reading goes on for up to 10 seconds, so the last lines of a finished command are not lost.
     */
    fun generateLinesList(lifetime: Lifetime, stream: InputStream, debugString: String = ""): Pair<IViewableList<String>, CompletionStage<Unit>> {
      // Lines are only appended, never removed, so indexes already seen stay valid.
      val list = AppendOnlyConcurrentViewableList<String>()
      val finished = CompletableFuture<Unit>()
      // Separate from lifetime so reading can outlive it by the grace period below.
      val readerLifetime = LifetimeDefinition()
      // Dispatchers.IO because reading lines blocks its thread.
      val job = readerLifetime.coroutineScope.launch(Dispatchers.IO) {
        try {
          // Terminating readerLifetime cancels the job, and runInterruptible turns that into an
          // interrupt of the reading thread.
          runInterruptible {
            // bufferedReader decodes as UTF-8, the Kotlin default.
            stream.bufferedReader().lineSequence().forEach { line ->
              if (logger.isTraceEnabled) logger.trace("$debugString: $line")
              list.add(line)
            }
          }
        }
        catch (e: Exception) {
          // Any read error, including the cutoff's cancellation, just ends the list with a debug
          // line.
          logger.debug("$debugString: reading stopped: $e")
        }
        finally {
          // In finally, so the stage completes normally whether the stream ended, failed or was
          // cut off; callers cannot tell these apart.
          finished.complete(Unit)
        }
      }
      // If lifetime has already ended, the grace period starts at once.
      lifetime.onTerminationOrNow {
        readerLifetime.coroutineScope.launch {
          var secondsLeft = 10
          // Polls once a second, up to ten times: a reader finishing after 3.2 seconds is noticed
          // at about 4.
          while (secondsLeft-- > 0 && !job.isCompleted) delay(1000)
          if (!job.isCompleted) logger.warn("Reading $debugString is still running 10 seconds after its lifetime ended; stopping it")
          // Terminated even when the job finished, so the scope and this waiter are released.
          readerLifetime.terminate()
        }
      }
      return list to finished
    }

    /**
     * Detects the OS of the host behind [executor] and the user's login shell, and gives the facade for it.
     */
    suspend fun fromExecutor(executor: HostCommandExecutor): ShellFacade {
      val uname = executor.executeAndWait("uname", "-sm", useTty = false)
      val unameOutput = uname.getFullStdout().trim()
      logger.info("Output of 'uname -sm' on ${executor.host}: '$unameOutput' (exit code ${uname.exitCode})")
      val kind = when {
        // A failing uname is taken as Windows, where this command usually does not exist.
        uname.exitCode != 0 -> DeployTargetOS.OSKind.Windows
        // Linux and Darwin are matched before the Windows substrings; "Linux x86_64" gives Linux.
        unameOutput.startsWith("Linux", ignoreCase = true) -> DeployTargetOS.OSKind.Linux
        unameOutput.startsWith("Darwin", ignoreCase = true) -> DeployTargetOS.OSKind.MacOs
        // E.g. "MINGW64_NT x86_64" or "CYGWIN_NT x86_64" gives Windows.
        listOf("windows", "cygwin", "mingw", "msys").any { unameOutput.contains(it, ignoreCase = true) } -> DeployTargetOS.OSKind.Windows
        else -> DeployTargetOS.OSKind.Unknown
      }
      // The last space-separated word is the machine: "Linux aarch64" gives "aarch64". With no
      // space it is "" and the arch is UNKNOWN.
      val machine = unameOutput.substringAfterLast(' ', "").lowercase()
      val arch = when (machine) {
        "x86_64", "amd64" -> DeployTargetOS.OSArch.X86_64
        "aarch64", "arm64" -> DeployTargetOS.OSArch.ARM_64
        else -> DeployTargetOS.OSArch.UNKNOWN
      }
      val os = DeployTargetOS(kind, arch)
      // Windows is handed off before $SHELL is read, since that variable comes from a Unix
      // environment.
      if (kind == DeployTargetOS.OSKind.Windows) return PowerShell5Facade.fromExecutor(executor, os)

      // Output not starting with "/", whether empty or the literal text, falls back to /bin/sh.
      val shellPath = executor.executeAndWait(ShellArgument.PlainText("echo"), ShellArgument.Substituted("\$SHELL"), useTty = false)
        .getFullStdout().trim().takeIf { it.startsWith("/") } ?: "/bin/sh"
      val shellName = shellPath.substringAfterLast('/')
      logger.info("Login shell on ${executor.host}: $shellPath")
      // The csh test runs first, so a name ending in csh never reaches the POSIX list.
      return when {
        // The suffix test matches both csh and tcsh.
        shellName.endsWith("csh") -> CshShellFacade(executor, os, shellPath)
        shellName == "fish" -> PosixShellFacade(executor, os, shellPath, ShellType.FISH)
        // These shells keep their detected path. Any other name is replaced by /bin/sh, treated as
        // POSIX.
        shellName in listOf("sh", "bash", "zsh", "ksh", "mksh", "dash", "ash") -> PosixShellFacade(executor, os, shellPath, ShellType.POSIX)
        else -> PosixShellFacade(executor, os, "/bin/sh", ShellType.POSIX)
      }
    }
  }
}
