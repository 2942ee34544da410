/*
 * Runs shell commands on an SSH host through RemoteCredentials and builds OS, shell and tool
 * probes, downloads and port forwards on top of them. The usual path runs execCmd, then
 * getShellAgnosticCommandline, which wraps the command as <shell> -lc "printf marker; command",
 * then execCmdRaw, which waits up to a timeout. execCmd then keeps only the stdout after the
 * marker. execCmdAssertSucceed turns a timeout or a non-zero exit into an exception, and the
 * download and length helpers rely on it.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.rd.util.launchLongBackground
import com.intellij.remote.RemoteCredentials
import com.intellij.remoteDev.util.onTerminationOrNow
import com.intellij.ssh.SshTunnelAlreadyRegisteredException
import com.intellij.ssh.connectionBuilder
import com.intellij.ssh.process.SshExecProcess
import com.jetbrains.gateway.ssh.RemoteCredentialsEx.execOutputRegex
import com.jetbrains.gateway.ssh.RemoteCredentialsEx.logger
import com.jetbrains.gateway.ssh.dialogs.GatewaySshPasswordPrompt
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.io.InputStream
import java.net.InetAddress
import java.net.URI
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.delay

/**
 * The marker matches the printf that getShellAgnosticCommandline puts before each command. The
 * regex takes everything after the marker's first occurrence, so anything the login shell prints
 * earlier, such as profile output, is dropped.
 */
object RemoteCredentialsEx {
  val logger: Logger = logger<RemoteCredentialsEx>()
  // Captures everything after the marker, including line breaks
  internal val execOutputRegex = "REMOTE_EXEC_OUTPUT_MARKER_(.*)".toRegex(RegexOption.DOT_MATCHES_ALL)
  const val execOutputMarker = "REMOTE_EXEC_OUTPUT_MARKER_"
}

/**
 * Runs uname with the 10-second default, and a null exit code means a timeout, so check throws.
 * Output containing windows, cygwin, mingw, msys or uname, in any case, gives Windows. Otherwise
 * exit code 0 gives MacOS for "Darwin" and Linux for anything else, and any other exit code gives
 * Windows.
 */
fun RemoteCredentials.guessRemoteOS(): OSKind {
  val cmd = execCmd("uname", TimeoutMs)
  check(cmd.exitCode != null) { "Failed to determine OS in ${TimeoutMs} ms" }

  val output = cmd.stdout.trim()
  logger.info("Output of 'uname' command: \"$output\"")
  val isWindows = listOf("windows", "cygwin", "mingw", "msys", "uname").any {
    output.contains(it, ignoreCase = true)
  }

  return when {
    isWindows -> OSKind.Windows
    cmd.exitCode == 0 -> if (output.contains("darwin", ignoreCase = true)) OSKind.MacOS else OSKind.Linux
    else -> OSKind.Windows
  }
}

/**
 * Returns true only when tar is present plus curl or wget; downloadTarGzOnRemote checks this
 * before downloading.
 */
fun RemoteCredentials.checkRemoteDependencies(): Boolean {
  return checkRemoteDownloadDependencies() && hasTar
}

fun RemoteCredentials.checkRemoteDownloadDependencies(): Boolean {
  return hasCurl || hasWget
}

val RemoteCredentials.hasTar: Boolean by CachedCommand("command -v tar", RemoteCredentialsExHasTarClosure2)

private val RemoteCredentials.hasCurl: Boolean by CachedCommand("command -v curl", RemoteCredentialsExHasCurlClosure2)

private val RemoteCredentials.hasWget: Boolean by CachedCommand("command -v wget", RemoteCredentialsExHasWgetClosure2)

val RemoteCredentials.homeDir: String by CachedCommand("echo ~", RemoteCredentialsExHomeDirClosure2)

/**
 * A timeout (null exit code) and any non-zero exit both give false.
 */
internal fun isReturnCodeZero(credentials: RemoteCredentials, command: String): Boolean {
  val exitCode = credentials.execCmd(command).exitCode
  return exitCode != null && exitCode == 0
}

/**
 * Fails unless the command exits 0, then trims whitespace and trailing slashes, so "/home/u/\n"
 * gives "/home/u".
 */
internal fun getHomeDir(credentials: RemoteCredentials, command: String): String {
  return credentials.execCmdAssertSucceed(command).trim().trimEnd('/')
}

/**
 * Checks that the link parses as a URI and that curl or wget exists, then calls downloadOnce up to
 * three times, each with timeoutMs, stopping at the first success. The last failure is rethrown
 * only when all three attempts fail. A given indicator gets simulated progress: a background job
 * adds 0.01 per step for at most 100 steps, until the flag is set after the attempts.
 */
fun RemoteCredentials.downloadFile(
  lifetime: Lifetime,
  downloadLink: String,
  downloadLocation: String,
  progressIndicator: ProgressIndicator?,
  timeoutMs: Long = 10.minutes.inWholeMilliseconds
) {
  logger.info("Downloading $downloadLink on $host")

  // check the download link is valid
  URI.create(downloadLink)
  check(checkRemoteDownloadDependencies()) { "Remote host should have (\"curl\" or \"wget\") binaries" }

  val simulateProgress = progressIndicator?.let {
    val flag = AtomicBoolean(false)

    lifetime.launchLongBackground {
      for (i in (0 until 100)) {
        it.fraction += 0.01 // simulate progress that we don't really know
        // Each step waits timeoutMs / 100, which is 6 s with the 10-minute default. The flag is
        // read after the wait, so one more step can land after the attempts end.
        delay(timeoutMs / 100)
        if (flag.get()) return@launchLongBackground
      }
    }

    return@let flag
  }

  var lastException: Throwable? = null
  for (attempt in 1..3) {
    try {
      // Once the lifetime is dead, each remaining attempt fails here, and this message is what
      // gets rethrown.
      check(!lifetime.isNotAlive) { "User cancelled the download" }
      downloadOnce(
        downloadLocation = downloadLocation,
        downloadLink = downloadLink,
        timeoutMs = timeoutMs
      )

      // successful download, reset exception
      lastException = null
      break
    } catch (e: Throwable) {
      lastException = e
    }
  }

  simulateProgress?.set(true)
  // Rethrow the last exception
  lastException?.let { throw it }
}

/**
 * requireQuotableArgument must pass because both values go inside single quotes. curl wins when
 * both tools exist, and its -f turns HTTP errors into a non-zero exit, which execCmdAssertSucceed
 * throws for.
 */
private fun RemoteCredentials.downloadOnce(downloadLocation: String, downloadLink: String, timeoutMs: Long) {
  logger.info("Trying to download $downloadLink once on $host")
  requireQuotableArgument(downloadLocation)
  requireQuotableArgument(downloadLink)

  when {
    hasCurl -> execCmdAssertSucceed(
      "curl -fSsL --output '$downloadLocation' '$downloadLink'",
      timeoutMs
    )
    hasWget -> execCmdAssertSucceed("wget -O '$downloadLocation' '$downloadLink'", timeoutMs)
  }
}

// the argument is placed inside single quotes, and the whole command is wrapped in another pair of quotes
private fun requireQuotableArgument(value: String) {
  // The value sits in single quotes inside the outer quote that getShellAgnosticCommandline adds.
  // So quotes, backtick, dollar, backslash, CR and LF are rejected with IllegalArgumentException.
  require(value.none { it in "'\"`$\\\n\r" }) { "Unsupported characters in command argument: $value" }
}

// account for redirects
fun RemoteCredentials.getContentLength(downloadLink: String): Long {
  requireQuotableArgument(downloadLink)
  val (command, lengthPrefix) = when {
    hasCurl -> "env LC_ALL=C curl -sIL '$downloadLink'" to "content-length:"
    hasWget -> "env LC_ALL=C wget --spider '$downloadLink' 2>&1" to "length:"
    else -> error("Remote should have curl or wget")
  }

  return getContentLength(command, lengthPrefix) ?: DefaultBackendSize
}

/**
 * Lines are lowercased and trimmed, which also drops the CR at the end of HTTP header lines. The
 * second blank-separated token of the last matching line is then parsed, so "Content-Length: 1234"
 * and "Length: 1234 (1.2K)" both give 1234. A missing line, a missing token or a non-number gives
 * null.
 */
private fun RemoteCredentials.getContentLength(command: String, lengthPrefix: String): Long? {
  val output = execCmdAssertSucceed(command)
  val lineBeginning = output
    .trim()
    .split('\n')
    .map { it.lowercase().trim() }
    .filter { it.startsWith(lengthPrefix) }

  if (lineBeginning.isEmpty()) {
    logger.warn("Response don't have length line. command: '$command', output: '$output'")
    return null
  }

  val parallelNumberStr = lineBeginning.last()
    .split(' ')
    .filter { it.isNotBlank() }
    .getOrElse(1) {
      logger.warn("Failed to parse content length. command: '$command', output: '$output'")
      return null
    }

  return parallelNumberStr.toLongOrNull() ?: run {
    logger.warn("Failed to parse content length. command: '$command', output: '$output'")
    return null
  }
}

/**
 * A null exit code (timeout) throws IllegalStateException, and 0 returns the stdout that execCmd
 * already cut at the marker. Any other code throws RemoteCommandException holding the whole
 * result.
 */
fun RemoteCredentials.execCmdAssertSucceed(cmd: String, timeoutMs: Long = TimeoutMs, verbose: Boolean = true): String {
  val execResult = execCmd(cmd, timeoutMs = timeoutMs, verbose = verbose)
  when (val exitCode = execResult.exitCode) {
    null -> error("Command \"$cmd\" didn't finish in due time (${timeoutMs} milliseconds)")
    0 -> return execResult.stdout
    else -> throw RemoteCommandException(
      message = "Command \"$cmd\" failed with exit code ${execResult.exitCode}",
      command = cmd,
      execResult = execResult
    )
  }
}

/**
 * No marker is added because the caller reads the live process streams itself.
 */
fun RemoteCredentials.execCmdGetSshProcess(command: String): SshExecProcess {
  val cmd = getShellAgnosticCommandline(command, appendOutputMarkers = false)
  logger.info("Providing '$cmd' SshExecProcess")
  return connectionBuilder()
    .execBuilder(cmd)
    .execute()
}

/**
 * Executes [command] on the remote host.
 *
 * @param timeoutMs max wait time for [command] to complete. *Does interrupt IO!*
 */
fun RemoteCredentials.execCmd(
  command: String,
  timeoutMs: Long = TimeoutMs,
  redirectErrorStream: Boolean = false,
  verbose: Boolean = true
): RemoteCredentialsExecResult {
  val cmd = getShellAgnosticCommandline(command, appendOutputMarkers = true)
  val executionResult = execCmdRaw(cmd, timeoutMs, redirectErrorStream, verbose)

  // keep only the part of stdout captured by the output marker regex, stderr is untouched
  val result = execOutputRegex.find(executionResult.stdout)?.groupValues?.get(1)
  if (result != null) {
    return RemoteCredentialsExecResult(executionResult.exitCode, result, executionResult.stderr)
  }

  // A first run that timed out also lands here, since its stdout is empty. The command then runs a
  // second time without the marker and that raw result is returned, so the wait can reach twice
  // timeoutMs.
  logger.warn("Failed to parse output markers from $cmd, stdout=${executionResult.stdout}")

  // replicate old behavior of non-marker detection
  return execCmdRaw(getShellAgnosticCommandline(command, appendOutputMarkers = false), timeoutMs, redirectErrorStream, verbose)
}

/**
 * UNKNOWN and CSH shells throw UnsupportedShellException; every other shell gets <executable> -lc
 * <quoted command>. getShell probes the shell anew on every call. For ls under /bin/bash with
 * markers, the result is /bin/bash -lc "printf REMOTE_EXEC_OUTPUT_MARKER_; ls".
 */
fun RemoteCredentials.getShellAgnosticCommandline(command: String, appendOutputMarkers: Boolean): String {
  val outputMarkerText = "REMOTE_EXEC_OUTPUT_MARKER_"

  logger.debug("Transforming '$command' into shell-agnostic syntax")

  // horror with transforming command string into shell-agnostic command syntax
  val commandBuilder = StringBuilder(command)
  val replaceAll = RemoteCredentialsExGetShellAgnosticCommandlineClosure

  val remoteShell = getShell()
  when (remoteShell.type) {
    // shells we can't launch the command with
    RemoteCredentialsShellType.UNKNOWN,
    RemoteCredentialsShellType.CSH -> throw UnsupportedShellException(remoteShell)
    // every other shell we can launch, passing '-c <command>' argument
    else -> {
      val singleQuote = "'"
      val doubleQuote = "\""

      // Check if there's still a quote character present in the command.
      // We can't escape these sanely in the generic case at the moment, exit early and avoid
      // generating a mangled command
      val doubleQuotePresent = command.contains("\"")
      val singleQuotePresent = command.contains("'")

      if (doubleQuotePresent && singleQuotePresent) {
        throw IllegalStateException("Mix of quotes inside cmd, can't properly escape this.")
      }

      // wrap the command in quote that isn't present in the command
      val quoteToUse = when {
        // The choice looks only at the original command. A command holding single quotes, like the
        // curl downloads, is wrapped in double quotes, and one holding both kinds was rejected
        // above.
        doubleQuotePresent -> singleQuote
        singleQuotePresent -> doubleQuote
        // just default to double quote, both should be valid
        else                 -> doubleQuote
      }

      val printMarker = """printf $outputMarkerText"""
      if (appendOutputMarkers) {
        // print the marker before the original command
        commandBuilder.insert(0, "$printMarker; ")
      }

      if (remoteShell.type == RemoteCredentialsShellType.FISH) {
        // fish combines commands with '; and' instead of '&&'
        replaceAll(commandBuilder, " && ", "; and ")
      }

      // surround the original command with quotes
      commandBuilder.append(quoteToUse)
      commandBuilder.insert(0, quoteToUse)

      // the '-l' argument creates a 'login shell', sources .profile/.bash_profile
      commandBuilder.insert(0, remoteShell.executable + " -lc ")

      val shellAgnosticCmd = commandBuilder.toString()
      logger.debug("'$command' will be executed as '$shellAgnosticCmd'")

      return shellAgnosticCmd
    }
  }
}

/**
 * Tries $SHELL, then the path of $0, then lowercase $shell, then, for fish, its own binary via
 * /proc. It takes the first non-blank output from a command that exits 0, and otherwise falls back
 * to /bin/sh as POSIX. It calls execCmdRaw directly, because execCmd reaches getShell through
 * getShellAgnosticCommandline.
 */
fun RemoteCredentials.getShell(): RemoteCredentialsShell {
  fun execCmdRawOrNull(command: String): String? {
    val result = execCmdRaw(command, redirectErrorStream = true, verbose = false)
    return if (result.exitCode?.equals(0) == true) {
      result.stdout.trim()
    }
    else null
  }

  val getTypeFromPath = RemoteCredentialsExGetShellClosure2

  val shellEnvVar = execCmdRawOrNull("echo \$SHELL")
  if (!shellEnvVar.isNullOrBlank()) return RemoteCredentialsShell(shellEnvVar, getTypeFromPath(shellEnvVar))

  val shellFromBashSpecialParameter = execCmdRawOrNull("command -v \$0")
  if (!shellFromBashSpecialParameter.isNullOrBlank()) return RemoteCredentialsShell(shellFromBashSpecialParameter, getTypeFromPath(shellFromBashSpecialParameter))

  val shellLowercaseEnvVar = execCmdRawOrNull("echo \$shell")
  if (!shellLowercaseEnvVar.isNullOrBlank()) return RemoteCredentialsShell(shellLowercaseEnvVar, getTypeFromPath(shellLowercaseEnvVar))

  // is that fish shell?
  val fishVersion = execCmdRawOrNull("echo \$FISH_VERSION")
  if (!fishVersion.isNullOrBlank()) {
    // resolve the fish binary through /proc
    val fishFromProc = execCmdRawOrNull("set IJ_SSH_PID %self; and readlink -f /proc/\$IJ_SSH_PID/exe")
    if (!fishFromProc.isNullOrBlank()) return RemoteCredentialsShell(fishFromProc, RemoteCredentialsShellType.FISH)
  }

  logger.warn("Failed to detect user shell, falling back to /bin/sh")
  return RemoteCredentialsShell("/bin/sh", RemoteCredentialsShellType.POSIX)
}

/**
 * Waits up to timeoutMs; on a timeout the process is killed and the result has a null exit code
 * and empty output. Otherwise both streams are read after exit with readAllAvailableBuffer.
 * verbose only picks which closure receives the info lines, and warnings always log.
 */
fun RemoteCredentials.execCmdRaw(
  cmd: String,
  timeoutMs: Long = TimeoutMs,
  redirectErrorStream: Boolean,
  verbose: Boolean,
) : RemoteCredentialsExecResult {
  val logInfo: (String) -> Unit = if (verbose) RemoteCredentialsExExecCmdRawLogInfoClosure else RemoteCredentialsExExecCmdRawLogInfoClosure2
  val startTime = System.currentTimeMillis()

  logger.debug("Executing on remote host: $cmd")

  val process = connectionBuilder().execBuilder(cmd).execute(redirectErrorStream = redirectErrorStream)
  val exited = process.waitFor(timeoutMs, TimeUnit.MILLISECONDS)

  if (!exited) {
    process.destroyForcibly()
    return RemoteCredentialsExecResult(null, "", "")
  }

  val returnCode = process.exitValue()

  val takenTime = System.currentTimeMillis() - startTime
  logInfo("Command \"$cmd\" was executed in $takenTime ms")

  val error = readAllAvailableBuffer(process.errorStream)
  if (error.isNotEmpty()) {
    logger.warn("Command stderr for '$cmd': \"$error\"")
  }

  val stdout = readAllAvailableBuffer(process.inputStream)

  if (returnCode == 0) {
    logInfo("execCmd for '$cmd' exited normally with exit code '$returnCode' ")
    logger.debug("Command output for '$cmd': \"$stdout\"")
  }
  else {
    logger.warn("execCmd for '$cmd' exited with non-zero exit code '$returnCode'")
    logger.warn("Command output for '$cmd': \"$stdout\"")
    logger.warn("Stderr for '$cmd': \"$error\"")
  }

  return RemoteCredentialsExecResult(returnCode, stdout, error)
}

/**
 * @return the local port that was forwarded
 */
fun RemoteCredentials.forwardPort(lifetime: Lifetime, remotePort: Int, preferredLocalPort: Int): Int {
  val (session, resultingLocalPort) = try {
    connectionBuilder().connect().let {
      if (preferredLocalPort == 0)
        return@let it to it.addLocalTunnelWithRandomLocalPort("127.0.0.1", remotePort)
      else {
        it.addLocalTunnel(preferredLocalPort, "127.0.0.1", remotePort)
        return@let it to preferredLocalPort
      }
    }
  } catch (e: SshTunnelAlreadyRegisteredException) {
    Logger.getInstance(RemoteCredentials::class.java).warn("$preferredLocalPort is already registered, we don't control the connection and won't be able to properly reconnect")
    // we tried to register the preferred port which is already in use by someone else, we can't really do anything
    null to preferredLocalPort
  } catch (e: Throwable) {
    connectionBuilder().connect().let {
      it to it.addLocalTunnelWithRandomLocalPort("127.0.0.1", remotePort)
    }
  }

  lifetime.onTerminationOrNow {
    session?.run {
      removeLocalTunnel(resultingLocalPort)
      Logger.getInstance(RemoteCredentials::class.java).info("Removed local tunnel from remote $remotePort to $resultingLocalPort")
    }
  }

  return resultingLocalPort
}

/**
 * Follows the same flow as the overload above, but the local end binds to localAddress and the
 * host end targets remoteLocalAddress. Connections use GatewaySshPasswordPrompt.
 */
fun RemoteCredentials.forwardPort(lifetime: Lifetime, localAddress: InetAddress, remotePort: Int, preferredLocalPort: Int, remoteLocalAddress: String = "127.0.0.1"): Int {
  val (session, actualLocalPort) = try {
    val s = connectionBuilder(passwordPrompt = GatewaySshPasswordPrompt()).connect()

    when (preferredLocalPort) {
      0 -> s to s.addLocalTunnelWithRandomLocalPort(localAddress, remoteLocalAddress, remotePort)
      else -> {
        s.addLocalTunnel(localAddress, preferredLocalPort, remoteLocalAddress, remotePort)
        s to preferredLocalPort
      }
    }

  }
  catch (e: SshTunnelAlreadyRegisteredException) {
    thisLogger().warn("$preferredLocalPort is already registered, we don't control the connection and won't be able to properly reconnect")
    null to preferredLocalPort
  }
  catch (t: Throwable) {
    val s = connectionBuilder(passwordPrompt = GatewaySshPasswordPrompt()).connect()
    s to s.addLocalTunnelWithRandomLocalPort(localAddress, remoteLocalAddress, remotePort)
  }

  lifetime.onTerminationOrNow {
    if (session != null) {
      session.removeLocalTunnel(localAddress, actualLocalPort)
      thisLogger().info("Removed local tunnel from remote $remotePort to local $actualLocalPort")
    }
  }

  return actualLocalPort
}

/**
 * Reads just the count that available() reports at call time, without waiting for more, and
 * decodes it as UTF-8; zero available gives an empty string.
 */
fun readAllAvailableBuffer(stream: InputStream): String {
  val availableBytes = stream.available()
  return stream.readNBytes(availableBytes).decodeToString()
}

//
// Internal
//

private const val TimeoutMs = 10_000L
/**
 * getContentLength returns this when no length parses, so downloadTarGzOnRemote then requires more
 * than four times this much free space.
 */
private const val DefaultBackendSize = 1 * 1024L * 1024 * 1024 // 1 GB
