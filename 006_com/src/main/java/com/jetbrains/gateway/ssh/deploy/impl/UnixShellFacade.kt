/*
 * Builds Unix shell commands such as test, chmod, mkdir, tar, cat, mv and ln, and runs them
 * through the execution helpers inherited from ShellFacade. Each command line is wrapped by
 * constructFullCommandLine into an `executable -lc` call that first echoes a marker and then runs
 * the escaped command. The companion turns arguments into text by backslash-escaping shell
 * metacharacters, and it rejects pipeline fragments unless pipelining is allowed. Paths are
 * UnixRemotePath values with '/' as separator, and the home directory lookup is cached under a
 * per-instance key.
 */
package com.jetbrains.gateway.ssh.deploy.impl

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.rd.util.startIOBackgroundAsync
import com.intellij.openapi.util.Key
import com.jetbrains.gateway.ssh.DeployTargetOS
import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithParsedStreams
import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithRawStreams
import com.jetbrains.gateway.ssh.deploy.HostCommandExecutor
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.ShellArgument.RemotePath
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.deploy.ShellFacade.CompressionType
import com.jetbrains.gateway.ssh.deploy.ShellFacade.ShellType
import com.jetbrains.gateway.ssh.deploy.awaitOrKill
import com.jetbrains.gateway.ssh.deploy.executeCommand
import com.jetbrains.gateway.ssh.util.makeRemotePath
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.using
import com.jetbrains.rd.util.reactive.IViewableList
import java.io.OutputStream
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.delay

/**
 * When the executor supplies no fileAccessor, an SshUnixShellPipeFileAccessor over the same
 * executor is used; the shell executable becomes a one-segment path.
 */
abstract class UnixShellFacade(
  executor: HostCommandExecutor,
  os: DeployTargetOS,
  executable: String,
  type: ShellType,
) : ShellFacade(
  executor,
  executor.fileAccessor ?: SshUnixShellPipeFileAccessor(executor),
  os,
  UnixRemotePath(listOf(ShellArgument.PlainText(executable))),
  type
) {
  /**
   * Passed to cachedCommandGetter so that the home directory command runs once per facade and the
   * stored result is reused after that.
   */
  private val homeDirKey = Key.create<RemotePath>("home")

  private class UnixRemotePath(segments: List<ShellArgument>) : RemotePath(segments, '/') {
    // For example "/opt/ide" is rooted and "ide/bin" is not.
    override val isRooted: Boolean = rawValue.startsWith(pathSeparator)
    // Returns a new path holding the concatenated segments and leaves this one unchanged.
    override fun join(other: List<ShellArgument>): RemotePath = UnixRemotePath(segments + other)
    override fun makeNew(vararg segments: ShellArgument): RemotePath = UnixRemotePath(segments.asList())
  }

  override fun sftpPathToRemotePath(sftpPath: String): RemotePath {
    // The whole SFTP path becomes a single PlainText segment, so it is escaped as one argument.
    return makeRemotePath(ShellArgument.PlainText(sftpPath))
  }

  override fun makeRemotePath(vararg segments: ShellArgument): RemotePath {
    return UnixRemotePath(segments.asList())
  }

  suspend fun isExecutable(path: RemotePath): Boolean {
    // `test -x` exits 0 only for an executable file, and every other exit code maps to false.
    return executeAndReturnExitCode(ShellArgument.PlainText("test"), ShellArgument.PlainText("-x"), path) == 0
  }

  suspend fun chmod755(path: RemotePath) {
    executeAssertSuccess(ShellArgument.PlainText("chmod"), ShellArgument.PlainText("755"), path)
  }

  override suspend fun hasExecutableInPath(executableName: String): Boolean {
    // `command -v` exits 0 when the name resolves to a command in the shell.
    return isReturnCodeZero("command", "-v", executableName)
  }

  override suspend fun homeDir(): RemotePath = cachedCommandGetter(homeDirKey, UnixShellFacadeHomeDirClosure2(this))

  protected override fun constructFullCommandLine(args: List<ShellArgument>): List<ShellArgument> {
    // For args [ls, -la, "my dir"] this yields [executable, "-lc", "echo
    // REMOTE_EXEC_OUTPUT_MARKER_ && ls -la my\ dir"]; pipelining is allowed, so redirections such
    // as >> stay unescaped.
    return listOf(
      executable,
      ShellArgument.PlainText("-lc"),
      ShellArgument.PlainText("echo REMOTE_EXEC_OUTPUT_MARKER_ && " + stringifyCommandLine(args, true)),
    )
  }

  override suspend fun archiveAndDownloadDir(progress: ProgressIndicator, logsDir: RemotePath, output: OutputStream): CompressionType {
    // Streams a gzip tar of the directory's contents, taken relative to it through -C and ".",
    // into output; stderr lines are logged and also stored in the command's userData under
    // parsedStderrStreamKey.
    return Lifetime.using { lt ->
      val cmd = executor.executeCommand(lt, "tar", "-czf", "-", "-C", logsDir.rawValue, ".", parseStreams = false) as CommandExecutionResultWithRawStreams
      val streams = cmd.extractStreams()
      val (stderr, stderrCompleted) = generateLinesList(lt, streams.stderr)
      cmd.userData.putUserData(parsedStderrStreamKey, stderr to stderrCompleted)
      stderr.advise(lt) { event -> if (event is IViewableList.Event.Add) logger<UnixShellFacade>().info("Log download tar stderr for path $logsDir: ${event.newValue}") }
      // Starts at the current time and is handed to the copy callback, which the stall check below
      // reads.
      val lastReceivedData = AtomicReference<Long?>(System.nanoTime())
      val job = lt.startIOBackgroundAsync { streams.stdout.copyStreamAsync(output, UnixShellFacadeArchiveAndDownloadDirCopyJobClosure2x1x1(lastReceivedData)) }
      // Wait while the copy is running and data has arrived within the last 5 seconds
      while (job.isActive && System.nanoTime() - lastReceivedData.get()!! < 5 * 1000_000_000L) {
        // Polls every 500 ms; the loop ends once the copy finishes or no data has arrived for 5 s
        // (5 × 1,000,000,000 ns).
        delay(500)
      }
      // A copy that is still active has stalled, so the tar process gets up to 5 s to finish
      // before it is killed; TarGz is returned either way.
      if (job.isActive) cmd.awaitOrKill(Duration.ofSeconds(5))
      CompressionType.TarGz
    }
  }

  override suspend fun readFile(path: RemotePath): List<String> {
    return executeAssertSuccessAndGetStdoutLines(ShellArgument.PlainText("cat"), path)
  }

  override suspend fun echo(text: ShellArgument): CommandExecutionResultWithParsedStreams {
    return executeAssertSuccess(ShellArgument.PlainText("echo"), text)
  }

  override suspend fun mkdirs(path: RemotePath) {
    executeAssertSuccess(ShellArgument.PlainText("mkdir"), ShellArgument.PlainText("-p"), path)
  }

  override suspend fun fileExists(path: RemotePath): Boolean {
    return executeAndReturnExitCode(ShellArgument.PlainText("test"), ShellArgument.PlainText("-f"), path) == 0
  }

  override suspend fun parentDirectory(path: RemotePath): RemotePath {
    // dirname prints the parent, e.g. "/home/u/ide" gives "/home/u", and the output is trimmed
    // before it becomes a path.
    val raw = executeAssertSuccessAndGetTrimmedStdout(ShellArgument.PlainText("dirname"), path)
    return makeRemotePath(raw)
  }

  override suspend fun canDownload(): Boolean {
    // wget is only looked up when curl is absent.
    return hasExecutableInPath("curl") || hasExecutableInPath("wget")
  }

  override suspend fun directoryListing(path: RemotePath): CommandExecutionResultWithParsedStreams {
    // Unlike most methods here, failure is not asserted; the caller receives the raw result of `ls
    // -la`.
    return Lifetime.using { lt ->
      executeLoginShell(lt, listOf(ShellArgument.PlainText("ls"), ShellArgument.PlainText("-la"), path))
    }
  }

  override suspend fun move(src: RemotePath, dest: RemotePath) {
    executeAssertSuccess(ShellArgument.PlainText("mv"), ShellArgument.PlainText("-v"), src, dest)
  }

  override suspend fun symlink(origin: RemotePath, linkFile: RemotePath) {
    executeAssertSuccess(ShellArgument.PlainText("ln"), ShellArgument.PlainText("-s"), origin, linkFile)
  }

  protected override fun stringifyCommandLine(args: List<ShellArgument>, allowPipelining: Boolean): String {
    return stringifyCommandLineImpl(args.toTypedArray(), allowPipelining)
  }

  protected fun getLauncherPath(pathToIde: RemotePath): RemotePath {
    // For pathToIde "/opt/ide" this gives "/opt/ide/bin/remote-dev-server.sh".
    return pathToIde.join(listOf(ShellArgument.PlainText("bin"), ShellArgument.PlainText("remote-dev-server.sh")))
  }

  protected override fun getHostStartCommandLine(
    pathToIde: RemotePath,
    pathToProject: RemotePath,
    stdoutLog: RemotePath,
    stderrLog: RemotePath,
  ): List<ShellArgument> {
    // Yields `nohup <launcher> run <project> >> <stdoutLog> 2>> <stderrLog>`; the redirections are
    // ShellPipeline arguments, so this list can only be stringified with pipelining allowed.
    return listOf(
      ShellArgument.PlainText("nohup"),
      getLauncherPath(pathToIde),
      ShellArgument.PlainText("run"),
      pathToProject,
      ShellArgument.ShellPipeline(">>"),
      stdoutLog,
      ShellArgument.ShellPipeline("2>>"),
      stderrLog
    )
  }

  companion object {
    /**
     * Escapes space, newline, backslash, $, {, }, [, ], |, &, (, ), both quotes, <, >, ; and
     * backtick.
     */
    private val fullEscapeRegex = "([ \\n\\\\\${}\\[\\]|&()'\"<>;`])".toRegex()
    /**
     * Same set without $, { and }, so variable references in Substituted arguments still expand in
     * the shell.
     */
    private val substitutedEscapeRegex = "([ \\n\\\\\\[\\]|&()'\"<>;`])".toRegex()

    /**
     * RemotePath arguments are flattened and then escaped recursively; any other unsupported
     * argument type throws IllegalStateException.
     */
    internal fun escapeArgument(argument: ShellArgument, allowPipelining: Boolean): String {
      return when (argument) {
        is ShellArgument.PlainText -> fullEscapeRegex.replace(argument.rawValue, UnixShellFacadeCompanionEscapeArgumentClosure)
        is ShellArgument.Substituted -> substitutedEscapeRegex.replace(argument.rawValue, UnixShellFacadeCompanionEscapeArgumentClosure2)
        is ShellArgument.ShellPipeline -> {
          if (!allowPipelining) throw IllegalArgumentException("Can't use pipelining arguments here")
          argument.rawValue
        }
        is ShellArgument.RemotePath -> escapeArgument(argument.flatten(), allowPipelining)
        else -> throw IllegalStateException("Shell argument type: ${argument::class.java.simpleName} is not supported. toString(): $argument")
      }
    }

    internal fun stringifyCommandLineImpl(command: Array<out ShellArgument>, allowPipelining: Boolean): String {
      // Escapes each argument with the same pipelining flag and joins them with single spaces.
      return command.joinToString(" ", transform = UnixShellFacadeCompanionStringifyCommandLineImplClosure(allowPipelining))
    }
  }
}
