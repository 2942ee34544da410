package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithRawStreams
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.deploy.TransferProgressTracker
import com.jetbrains.gateway.ssh.deploy.awaitOrKill
import com.jetbrains.gateway.ssh.deploy.getFullStderr
import com.jetbrains.gateway.ssh.deploy.getFullStdout
import com.jetbrains.rd.framework.util.startAsync
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.using
import com.jetbrains.rd.util.reactive.IViewableList
import java.io.OutputStream
import java.net.URI
import java.time.Duration

internal class GoHighLevelHostAccessor(internal val shell: ShellFacade) : HighLevelHostAccessor {
  companion object {
    private val logger = Logger.getInstance(GoHighLevelHostAccessor::class.java)

    private val progressRegex = """^.*MB/s\s{2,}in\s*.*$""".toRegex()

    private val sizeRegex = """^.*(\d+[.,]?(\d+))(B|KB|MB).*$""".toRegex()

    private val speedRegex = """^.*?([\d.,]+\s?(B|KB|MB)\/s)""".toRegex()

    private val whitespacesRegex = "\\s".toRegex()
    private val delimitersRegex = "\\.|,".toRegex()

    private val unitsList = listOf("B" to 1L, "KB" to 1024L, "MB" to 1024L * 1024)

    private enum class Method { WGET, CURL }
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
    // The project link flag is passed only when a link is given.
    if (linkToProject != null){
      command.add("--project-link=${linkToProject.rawValue}")
    }
    callAndReportError(*command.toTypedArray())
  }

  private suspend fun awaitWithStreamsTracking(lt: Lifetime,
                                               command: CommandExecutionResultWithRawStreams,
                                               timeoutMs: Long,
                                               streamsTracker: (IViewableList<String>, IViewableList<String>) -> Unit) {
    val streams = lt.startAsync(action = GoHighLevelHostAccessorAwaitWithStreamsTrackingStreamsClosure(command))
    val execResult = streams.await()
    streamsTracker(execResult.stdoutLines, execResult.stderrLines)

    // Stream tracking is wired up before waiting, so progress lines are seen while the command
    // runs; awaitOrKill then bounds the wait by timeoutMs.
    execResult.awaitOrKill(Duration.ofMillis(timeoutMs))

    val exitCode = execResult.exitCode
    // A non-zero exit code is logged with full stdout and stderr, then raised as
    // RemoteCommandException carrying the execution result.
    if (exitCode != 0) {
      logger.warn("An error occurred while execution command: '${execResult.commandLine}'\nExit code: ${execResult.exitCode}\nStderr: " +
                  "'${execResult.getFullStderr()}" +
                  "'\nStdout: '${execResult.getFullStdout()}'")
      throw RemoteCommandException("Command \"${command.commandLine}\" failed with exit code ${execResult.exitCode}}", command.commandLine, execResult)
    }
  }

  private fun convertToBytes(str: String): Long {
    val input = str.uppercase()
    // All dots and commas are stripped, not treated as decimal points, so "1.5KB" becomes "15KB" =
    // 15360 bytes, and "12,3MB" becomes 123 * 1048576.
    val trimmed = input.replace(whitespacesRegex, "").replace(delimitersRegex, "")
    // Units are tried in list order B, KB, MB; endsWith("B") matches all three, so "KB" and "MB"
    // inputs resolve to the "B" entry.
    val uom = unitsList.find { trimmed.endsWith(it.first) }
    // With no recognised unit suffix the multiplier is 0, so the result is 0; an unparsable number
    // also gives 0 rather than throwing.
    val value = trimmed.removeSuffix(uom?.first ?: "").toDoubleOrNull() ?: return 0L
    return (value * (uom?.second ?: 0L)).toLong()
  }

  internal fun parseWgetOutput(line: String, tracker: TransferProgressTracker) {
    val speed = speedRegex.find(line)
    val size = sizeRegex.find(line)
    val progress = progressRegex.find(line)
    // All three patterns must match one line; lines lacking a speed, a size or the "MB/s  in" tail
    // are ignored without reporting progress.
    if (speed != null && size != null && progress != null) {
      // The size group lacks its unit, so "B" is appended and the result is a plain byte count:
      // "512" + "B" gives 512.
      tracker.updateProgress(bytesLoaded = convertToBytes(size.groupValues[1] + "B"),
                             speed = convertToBytes(speed.groupValues[1]))
    }
  }

  internal fun parseCurlOutput(line: String, tracker: TransferProgressTracker) {
    val tokens = line.split(whitespacesRegex).filterNot {
      it.isBlank()
    }

    // a line of curl's progress meter has 12 columns: the received size is at 3, the current speed at 11
    if (tokens.size == 12) {
      // Appending "B" makes a bare number a byte count, but a value such as "1024k" becomes
      // "1024KB" only after uppercasing, giving 1048576.
      val bytesLoaded = convertToBytes(tokens[3] + "B")
      val speed = convertToBytes(tokens[11] + "B")
      tracker.updateProgress(bytesLoaded = bytesLoaded, speed = speed)
    }
  }

  private suspend fun downloadOnce(
    downloadLocation: ShellArgument.RemotePath,
    downloadLink: URI,
    timeoutMs: Long,
    tracker: TransferProgressTracker,
    method: Method
  ) {
    RemoteCredentialsEx.logger.info("Trying to download $downloadLink once on ${shell.host}")
    val stringUri = downloadLink.toASCIIString()
    // The lifetime opened here ends when the download returns or throws, bounding the async stream
    // readers started under it.
    Lifetime.using { lt ->
      when (method) {
        Method.WGET -> downloadUsingWget(downloadLocation, stringUri, timeoutMs, tracker, lt)
        Method.CURL -> downloadUsingCurl(downloadLocation, stringUri, timeoutMs, tracker, lt)
      }
    }
  }
}
