/*
 * Runs file and process operations on Unix-like remote hosts by building POSIX commands (test,
 * chmod, mkdir, mv, ln, cat, dirname, tar) and passing them to the inherited ShellFacade execution
 * helpers. Before running, argument lists are escaped by the companion's escapeArgument, joined
 * into one string and wrapped by constructFullCommandLine into a single login-shell invocation.
 * Paths are UnixRemotePath values joined with '/'. The log download streams a gzipped tar from the
 * host into the caller's OutputStream while a polling loop watches for stalled output.
 */
package com.jetbrains.gateway.ssh.deploy.impl

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.rd.util.startIOBackgroundAsync
import com.intellij.openapi.util.Key
import com.jetbrains.gateway.ssh.DeployTargetOS
import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithParsedStreams
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.deploy.awaitOrKill
import com.jetbrains.gateway.ssh.deploy.executeCommand
import com.jetbrains.gateway.ssh.deploy.HostCommandExecutor
import com.jetbrains.gateway.ssh.util.makeRemotePath
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.using
import com.jetbrains.rd.util.reactive.IViewableList
import kotlinx.coroutines.delay

import java.io.OutputStream

/**
 * When the executor has no fileAccessor, file access falls back to SshUnixShellPipeFileAccessor;
 * the shell executable becomes a one-segment path.
 */
abstract class UnixShellFacade(
    executor: HostCommandExecutor,
    os: DeployTargetOS,
    executable: String,
    type: ShellFacade.ShellType
) : ShellFacade(executor, executor.fileAccessor ?: SshUnixShellPipeFileAccessor(executor), os, UnixRemotePath(listOf(ShellArgument.PlainText(executable))), type) {

  private val homeDirKey: Key<ShellArgument.RemotePath> = Key.create("home")

  private class UnixRemotePath(segments: List<ShellArgument>) : ShellArgument.RemotePath(segments = segments, separator = '/') {
    // Rootedness comes from the flattened raw text: "/opt/ide" is rooted, "opt/ide" is not.
    override val isRooted: Boolean = rawValue.startsWith(pathSeparator)
    override fun makeNew(vararg segments: ShellArgument): ShellArgument.RemotePath = UnixRemotePath(segments.toList())
    // Builds a new path whose segment list is the existing segments followed by other.
    override fun join(other: List<ShellArgument>): ShellArgument.RemotePath = UnixRemotePath(segments = segments + other)
  }

  /**
   * The SFTP path is kept as one plain-text segment and is not split at separators.
   */
  override fun sftpPathToRemotePath(sftpPath: String): ShellArgument.RemotePath = makeRemotePath(ShellArgument.PlainText(sftpPath))

  override fun makeRemotePath(vararg segments: ShellArgument): ShellArgument.RemotePath = UnixRemotePath(segments.toList())

  /**
   * Any non-zero exit, including for a missing path, yields false.
   */
  suspend fun isExecutable(path: ShellArgument.RemotePath): Boolean =
    executeAndReturnExitCode(ShellArgument.PlainText("test"), ShellArgument.PlainText("-x"), path) == 0

  suspend fun chmod755(path: ShellArgument.RemotePath) {
    executeAssertSuccess(ShellArgument.PlainText("chmod"), ShellArgument.PlainText("755"), path)
  }

  override suspend fun hasExecutableInPath(executableName: String): Boolean = isReturnCodeZero("command", "-v", executableName)

  /**
   * The home directory is fetched through cachedCommandGetter and keyed by homeDirKey.
   */
  override suspend fun homeDir(): ShellArgument.RemotePath = cachedCommandGetter(homeDirKey, UnixShellFacadeHomeDirClosure2(this))

  /**
   * Pipelining is allowed, so ShellPipeline pieces reach the shell unescaped. For args [ls, -la,
   * /tmp] the result is [executable, -lc, "echo REMOTE_EXEC_OUTPUT_MARKER_ && ls -la /tmp"].
   * Because of &&, the command runs only if the marker echo succeeds.
   */
  override fun constructFullCommandLine(args: List<ShellArgument>): List<ShellArgument> {
    return listOf(executable, ShellArgument.PlainText("-lc"),
                  ShellArgument.PlainText("echo REMOTE_EXEC_OUTPUT_MARKER_ && ${stringifyCommandLine(args, allowPipelining = true)}"))
  }

  override suspend fun archiveAndDownloadDir(progress: ProgressIndicator, logsDir: ShellArgument.RemotePath, output: OutputStream): CompressionType {
    return Lifetime.using { lifetime ->
      val archiveCommand = executor.executeCommand(lifetime, arrayOf("tar", "-czf", "-", "-C", logsDir.rawValue, "."), usePtyForFacade = false)
      val streams = archiveCommand.extractStreams()
      val (lines, linesDone) = generateLinesList(lifetime, streams.stderr)
      // The collected stderr lines are stored on the command's user data under
      // parsedStderrStreamKey.
      archiveCommand.userData.putUserData(parsedStderrStreamKey, lines to linesDone)
      lines.advise(lifetime) { ev ->
        when (ev) {
          is IViewableList.Event.Add -> logger<UnixShellFacade>().info("Log download tar stderr for path $logsDir: ${ev.newValue}")
        }
      }

      // Twice per second, check if any data is coming in from the command
      // If it's not received within 5 seconds, we forcibly terminate
      var lastReceivedData: Long = System.nanoTime()

      // The copy runs in the background, and each callback refreshes lastReceivedData for the
      // watchdog loop below.
      val transferJob = lifetime.startIOBackgroundAsync {
        copyStreamAsync(streams.stdout, output) {
          lastReceivedData = System.nanoTime()
        }
      }

      while (true) {
        // 5_000_000_000 ns is 5 s. If data last arrived at t=10 s, the 500 ms polls break at the
        // first check at or after t=15 s.
        if (!transferJob.isActive || System.nanoTime() - lastReceivedData >= 5_000_000_000L) break
        delay(500)
      }

      // The job is still active only after a stall. In that case the tar process gets up to 5 s
      // before being killed, and TarGz is returned either way.
      if (transferJob.isActive) {
        archiveCommand.awaitOrKill(java.time.Duration.ofSeconds(5))
      }
      CompressionType.TarGz
    }
  }

  override suspend fun readFile(path: ShellArgument.RemotePath): List<String> =
    executeAssertSuccessAndGetStdoutLines(ShellArgument.PlainText("cat"), path)

  override suspend fun echo(text: ShellArgument): CommandExecutionResultWithParsedStreams =
    executeAssertSuccess(ShellArgument.PlainText("echo"), text)

  override suspend fun mkdirs(path: ShellArgument.RemotePath) {
    executeAssertSuccess(ShellArgument.PlainText("mkdir"), ShellArgument.PlainText("-p"), path)
  }

  override suspend fun fileExists(path: ShellArgument.RemotePath): Boolean =
    executeAndReturnExitCode(ShellArgument.PlainText("test"), ShellArgument.PlainText("-f"), path) == 0

  override suspend fun parentDirectory(path: ShellArgument.RemotePath): ShellArgument.RemotePath {
    // Trimmed dirname output becomes a one-segment path.
    val raw = executeAssertSuccessAndGetTrimmedStdout(ShellArgument.PlainText("dirname"), path)
    return this.makeRemotePath(raw)
  }

  /**
   * wget is probed only when curl is not found.
   */
  override suspend fun canDownload(): Boolean = hasExecutableInPath("curl") || hasExecutableInPath("wget")

  /**
   * This result is returned without asserting success, so callers must check the exit status
   * themselves.
   */
  override suspend fun directoryListing(path: ShellArgument.RemotePath): CommandExecutionResultWithParsedStreams {
    return Lifetime.using {
      executeLoginShell(it, listOf(ShellArgument.PlainText("ls"), ShellArgument.PlainText("-la"), path))
    }
  }

  override suspend fun move(src: ShellArgument.RemotePath, dest: ShellArgument.RemotePath) {
    executeAssertSuccess(ShellArgument.PlainText("mv"), ShellArgument.PlainText("-v"), src, dest)
  }

  override suspend fun symlink(origin: ShellArgument.RemotePath, linkFile: ShellArgument.RemotePath) {
    executeAssertSuccess(ShellArgument.PlainText("ln"), ShellArgument.PlainText("-s"), origin, linkFile)
  }

  companion object {
    // Every character outside these sets gets backslash-escaped
    private val fullEscapeDenylistRegex = "[^\\w-./]".toRegex()
    /**
     * Also leaves $, { and } unescaped so variable references still expand: "$HOME/a b" becomes
     * "$HOME/a\ b".
     */
    private val substitutedEscapeDenylistRegex = "[^\\w-./\${}]".toRegex()
    /**
     * PlainText escapes each character outside [\w-./] with a backslash, so "a b;c" becomes "a\
     * b\;c".
     */
    internal fun escapeArgument(argument: ShellArgument, allowPipelining: Boolean): String = when (argument) {
      is ShellArgument.PlainText -> argument.rawValue.replace(fullEscapeDenylistRegex) { "\\" + it.value }
      is ShellArgument.Substituted -> argument.rawValue.replace(substitutedEscapeDenylistRegex) { "\\" + it.value }
      is ShellArgument.ShellPipeline -> {
        // This throws IllegalArgumentException when pipelining is disallowed.
        require(allowPipelining) { "Can't use pipelining arguments here" }
        argument.rawValue
      }
      is ShellArgument.RemotePath -> escapeArgument(argument.flatten(), allowPipelining)
      else -> error("Shell argument type: ${argument.javaClass.simpleName} is not supported. toString(): $argument")
    }


    /**
     * Escaped arguments are joined with single spaces.
     */
    internal fun stringifyCommandLineImpl(command: Array<ShellArgument>, allowPipelining: Boolean) = command.joinToString(" ") {
      escapeArgument(it, allowPipelining)
    }
  }

  override fun stringifyCommandLine(args: List<ShellArgument>, allowPipelining: Boolean) = stringifyCommandLineImpl(args.toTypedArray(), allowPipelining)

  /**
   * The script path is pathToIde followed by the bin and remote-dev-server.sh segments.
   */
  protected fun getLauncherPath(pathToIde: ShellArgument.RemotePath): ShellArgument.RemotePath = pathToIde.join(listOf(ShellArgument.PlainText("bin"), ShellArgument.PlainText("remote-dev-server.sh")))

  /**
   * The >> and 2>> redirections are ShellPipeline arguments, so this list only stringifies with
   * allowPipelining true. Output is appended to the logs, not truncated.
   */
  override fun getHostStartCommandLine(pathToIde: ShellArgument.RemotePath,
                                       pathToProject: ShellArgument.RemotePath,
                                       stdoutLog: ShellArgument.RemotePath,
                                       stderrLog: ShellArgument.RemotePath): List<ShellArgument> = listOf(
    ShellArgument.PlainText("nohup"),
    getLauncherPath(pathToIde),
    ShellArgument.PlainText("run"),
    pathToProject,
    ShellArgument.ShellPipeline(">>"),
    stdoutLog,
    ShellArgument.ShellPipeline("2>>"),
    stderrLog)
}
