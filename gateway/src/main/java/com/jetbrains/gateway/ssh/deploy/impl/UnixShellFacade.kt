/*
 * Implements the Unix shell facade. Each remote file or process operation is built as a list of
 * ShellArgument values, escaped into one command string and run by the executor. Paths are
 * UnixRemotePath instances with '/' as separator, and the home directory is looked up once with
 * echo $HOME and then cached under a key. Log download streams a tar.gz of a remote directory into
 * the caller's stream and gives up waiting once data stops arriving. The companion's escaping
 * rules decide which characters get a backslash and where pipeline operators may appear.
 */
package com.jetbrains.gateway.ssh.deploy.impl

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.rd.util.startIOBackgroundAsync
import com.intellij.openapi.util.Key
import com.jetbrains.gateway.ssh.DeployTargetOS
import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithParsedStreams
import com.jetbrains.gateway.ssh.deploy.HostCommandExecutor
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.ShellArgument.PlainText
import com.jetbrains.gateway.ssh.deploy.ShellArgument.ShellPipeline
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.deploy.awaitOrKill
import com.jetbrains.gateway.ssh.deploy.executeCommand
import com.jetbrains.gateway.ssh.util.makeRemotePath
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IViewableList
import kotlinx.coroutines.delay
import java.io.OutputStream
import java.time.Duration

abstract class UnixShellFacade(
  executor: HostCommandExecutor,
  os: DeployTargetOS,
  executable: String,
  type: ShellFacade.ShellType,
) : ShellFacade(
  executor = executor,
  remoteFileAccessor = (executor.fileAccessor ?: SshUnixShellPipeFileAccessor(executor)),
  os = os,
  defaultShell = UnixRemotePath(listOf(PlainText(executable))),
  shellType = type
) {
  /**
   * Cache key for the home directory, so homeDir runs its echo command only on the first call.
   */
  private val homeDirKey = Key.create<ShellArgument.RemotePath>("home")

  private class UnixRemotePath(segments: List<ShellArgument>) : ShellArgument.RemotePath(segments, '/') {
    // Rooted when the raw value begins with '/', so "/home/u" is rooted and "logs/x" is not.
    override val isRooted = rawValue.startsWith(pathSeparator)

    override fun makeNew(vararg segments: ShellArgument): ShellArgument.RemotePath {
      return UnixRemotePath(segments.toList())
    }

    override fun join(other: List<ShellArgument>): ShellArgument.RemotePath {
      return UnixRemotePath(segments + other)
    }
  }

  override fun stringifyCommandLine(args: List<ShellArgument>, allowPipelining: Boolean): String = stringifyCommandLineImpl(args.toTypedArray(), allowPipelining)

  override fun sftpPathToRemotePath(sftpPath: String): ShellArgument.RemotePath {
    return makeRemotePath(PlainText(sftpPath))
  }

  override fun makeRemotePath(vararg segments: ShellArgument): ShellArgument.RemotePath =
    UnixRemotePath(segments.toList())

  suspend fun isExecutable(path: ShellArgument.RemotePath): Boolean {
    // Any non-zero exit code from test -x gives false, including when the path does not exist.
    return executeAndReturnExitCode(PlainText("test"), PlainText("-x"), path) == 0
  }

  suspend fun chmod755(path: ShellArgument.RemotePath) {
    executeAssertSuccess(PlainText("chmod"), PlainText("755"), path)
  }

  override suspend fun hasExecutableInPath(executableName: String): Boolean {
    return isReturnCodeZero("command", "-v", executableName)
  }

  override suspend fun homeDir(): ShellArgument.RemotePath {
    return cachedCommandGetter(homeDirKey) {
      // Substituted leaves '$' unescaped so the shell expands $HOME; as PlainText it would be
      // escaped and printed literally.
      makeRemotePath(executeAssertSuccessAndGetTrimmedStdout(PlainText("echo"), ShellArgument.Substituted("\$HOME")))
    }
  }

  /**
   * The whole command becomes one -lc argument to the shell, so pipelining is allowed when
   * stringifying. The marker line is echoed first, and && runs the command only if that echo
   * succeeds.
   */
  override fun constructFullCommandLine(args: List<ShellArgument>): List<ShellArgument> {
    return listOf<ShellArgument>(
      executable,
      PlainText("-lc"),
      PlainText("echo REMOTE_EXEC_OUTPUT_MARKER_ && ${stringifyCommandLine(args, true)}")
    ).toList()
  }

  override suspend fun archiveAndDownloadDir(
    progress: ProgressIndicator,
    logsDir: ShellArgument.RemotePath,
    output: OutputStream
  ): ShellFacade.CompressionType {
    // Terminating this lifetime in finally ends the tar process handle, the stderr listener and
    // the copy job, even if waiting throws.
    val lifetimeDef = LifetimeDefinition()
    try {
      val lifetime = lifetimeDef.lifetime
      val downloadFileProcessHandle =
        executor.executeCommand(lifetime, "tar", "-czf", "-", "-C", logsDir.rawValue, ".", useTty = false)
      val streams = downloadFileProcessHandle.extractStreams()
      val (linesListStdErr, stderrDone) = ShellFacade.generateLinesList(lifetime, streams.stderr)
      // Stores the parsed stderr lines and their completion signal on the process handle under the
      // shared stderr key.
      downloadFileProcessHandle.userData.putUserData(ShellFacade.parsedStderrStreamKey, linesListStdErr to stderrDone)

      linesListStdErr.advise(lifetime) {
        if (it is IViewableList.Event.Add) {
          Logger.getInstance(UnixShellFacade::class.java).info("Log download tar stderr for path $logsDir: ${it.newValue}")
        }
      }

      // Updated by the copy callback on each received chunk and read by the polling loop below.
      var lastReceivedData: Long = System.nanoTime()
      val job = lifetime.startIOBackgroundAsync {
        copyStreamAsync(streams.stdout, output) {
          lastReceivedData = System.nanoTime()
        }
      }

      // We wait for tar to finish copying the data to the output stream
      while (job.isActive) {
        // 5_000_000_000 ns is 5 s. The loop checks every 500 ms; once no data has arrived for 5 s,
        // it waits up to 5 s more for tar to exit and then stops waiting.
        if (System.nanoTime() - lastReceivedData >= 5_000_000_000L) {
          // 5s have passed without any new data
          downloadFileProcessHandle.awaitOrKill(Duration.ofSeconds(5))
          break
        }
        delay(500L)
      }
    } finally {
      lifetimeDef.terminate()
    }

    // TarGz is returned whether the copy finished or the loop ended on a stall.
    return ShellFacade.CompressionType.TarGz
  }

  override suspend fun readFile(path: ShellArgument.RemotePath): List<String> {
    return executeAssertSuccessAndGetStdoutLines(PlainText("cat"), path)
  }

  override suspend fun echo(text: ShellArgument): CommandExecutionResultWithParsedStreams {
    return executeAssertSuccess(PlainText("echo"), text)
  }

  override suspend fun mkdirs(path: ShellArgument.RemotePath) {
    executeAssertSuccess(PlainText("mkdir"), PlainText("-p"), path)
  }

  override suspend fun fileExists(path: ShellArgument.RemotePath): Boolean {
    return executeAndReturnExitCode(PlainText("test"), PlainText("-f"), path) == 0
  }

  override suspend fun parentDirectory(path: ShellArgument.RemotePath): ShellArgument.RemotePath {
    // dirname's output is trimmed, so "/a/b/c" becomes the path "/a".
    return makeRemotePath(executeAssertSuccessAndGetTrimmedStdout(PlainText("dirname"), path))
  }

  override suspend fun canDownload(): Boolean {
    // wget is only checked when curl is not found.
    return hasExecutableInPath("curl") || hasExecutableInPath("wget")
  }

  override suspend fun directoryListing(path: ShellArgument.RemotePath): CommandExecutionResultWithParsedStreams {
    val lifetimeDef = LifetimeDefinition()
    try {
      // The lifetime ends as soon as the listing returns, so the returned result must already hold
      // the complete output.
      return executeLoginShell(lifetimeDef.lifetime, listOf(PlainText("ls"), PlainText("-la"), path))
    } finally {
      lifetimeDef.terminate()
    }
  }

  override suspend fun move(
    src: ShellArgument.RemotePath,
    dest: ShellArgument.RemotePath
  ) {
    executeAssertSuccess(
      PlainText("mv"), PlainText("-v"), src, dest
    )
  }

  override suspend fun symlink(origin: ShellArgument.RemotePath, linkFile: ShellArgument.RemotePath) {
    executeAssertSuccess(PlainText("ln"), PlainText("-s"), origin, linkFile)
  }

  protected fun getLauncherPath(pathToIde: ShellArgument.RemotePath): ShellArgument.RemotePath {
    // For example, "/opt/ide" becomes "/opt/ide/bin/remote-dev-server.sh".
    return pathToIde.join(listOf(PlainText("bin"), PlainText("remote-dev-server.sh")))
  }

  override fun getHostStartCommandLine(
    pathToIde: ShellArgument.RemotePath,
    pathToProject: ShellArgument.RemotePath,
    stdoutLog: ShellArgument.RemotePath,
    stderrLog: ShellArgument.RemotePath
  ): List<ShellArgument> {
    // Produces nohup <launcher> run <project> >> stdoutLog 2>> stderrLog. Both logs are appended
    // to, and the redirections work only because ShellPipeline arguments pass through unescaped
    // when pipelining is allowed.
    return listOf<ShellArgument>(
      PlainText("nohup"),
      getLauncherPath(pathToIde),
      PlainText("run"),
      pathToProject,
      ShellPipeline(">>"),
      stdoutLog,
      ShellPipeline("2>>"),
      stderrLog
    ).toList()
  }

  companion object {

    /**
     * Each special character gets a backslash, so PlainText "a b$c" becomes "a\ b\$c". A
     * RemotePath is flattened and then escaped by the same rules.
     */
    internal fun escapeArgument(argument: ShellArgument, allowPipelining: Boolean): String = when (argument) {
      is ShellArgument.PlainText -> fullEscapeRegex.replace(argument.rawValue) { "\\" + it.value }
      is ShellArgument.Substituted -> substitutedEscapeRegex.replace(argument.rawValue) { "\\" + it.value }
      is ShellArgument.ShellPipeline -> {
        if (allowPipelining) argument.rawValue
        else throw IllegalArgumentException("Can't use pipelining arguments here")
      }
      is ShellArgument.RemotePath -> escapeArgument(argument.flatten(), allowPipelining)
      else -> throw IllegalStateException(
        "Shell argument type: ${argument.javaClass.simpleName} is not supported. toString(): ${argument}"
      )
    }

    internal fun stringifyCommandLineImpl(command: Array<ShellArgument>, allowPipelining: Boolean): String =
      command.joinToString(separator = " ") { escapeArgument(it, allowPipelining) }

    /**
     * Full escaping also covers '$', '{' and '}'. The substituted set leaves those out, so $HOME
     * or ${X} still expand while spaces, quotes and operators stay escaped.
     */
    private val fullEscapeRegex = Regex("([ \\n\\\\\${}\\[\\]|&()'\"<>;`?])")
    private val substitutedEscapeRegex = Regex("([ \\n\\\\\\[\\]|&()'\"<>;`?])")
  }
}
