/*
 * Runs file and shell operations on a Windows deploy target over a host command executor, with
 * every command run by the PowerShell executable and all file transfer done over SFTP. The
 * companion's fromExecutor is the entry point: it checks the declared login shell and OS, finds
 * the PowerShell executable, detects the login shell type if none was given, then builds the
 * facade. Each operation builds a list of ShellArguments, which constructFullCommandLine wraps and
 * stringifyCommandLine quotes for PowerShell. The nested WindowsRemotePath splits path segments on
 * '/' and decides whether a path is rooted.
 */
package com.jetbrains.gateway.ssh.deploy.impl

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.ProgressIndicator
import com.jetbrains.gateway.ssh.DeployTargetOS
import com.jetbrains.gateway.ssh.TransferProgressAdapter
import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithParsedStreams
import com.jetbrains.gateway.ssh.deploy.HostCommandExecutor
import com.jetbrains.gateway.ssh.deploy.OptionalSftpChannelProvider
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.ShellArgument.PlainText
import com.jetbrains.gateway.ssh.deploy.ShellArgument.RemotePath
import com.jetbrains.gateway.ssh.deploy.ShellArgument.ShellPipeline
import com.jetbrains.gateway.ssh.deploy.ShellArgument.Substituted
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.deploy.ShellFacade.CompressionType
import com.jetbrains.gateway.ssh.deploy.ShellFacade.ShellType
import com.jetbrains.gateway.ssh.deploy.getFullStdout
import com.jetbrains.gateway.ssh.util.makeRemotePath
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.io.OutputStream

/**
 * Shell facade for Windows PowerShell 5 (Desktop edition). File transfer goes through SFTP only.
 */
internal class PowerShell5Facade(
  executor: HostCommandExecutor,
  os: DeployTargetOS,
  executable: String,
  private val hostType: ShellType
) : ShellFacade(executor, SshSftpFileAccessor(executor as? OptionalSftpChannelProvider ?: TODO("Only SFTP transfer is supported now")), os, WindowsRemotePath(listOf(PlainText(executable))), ShellType.POWERSHELL_DESKTOP) {
  companion object {
    // Characters that force an argument to be wrapped in double quotes
    val escapeRegex =
      Regex("""[ %&^${'$'}~|<>();]""")


    /**
     * A null, CMD or either PowerShell shell type passes only on a Windows target, and any other
     * type throws through error, before any remote command runs.
     */
    suspend fun fromExecutor(executor: HostCommandExecutor, os: DeployTargetOS, hostShellType: ShellType? = null): ShellFacade {
      when (hostShellType) {
        null, ShellType.CMD, ShellType.POWERSHELL_DESKTOP, ShellType.POWERSHELL_CORE -> {
          //ok, continue
          if (os.osKind != DeployTargetOS.OSKind.Windows) {
            error("Powershell is not supported as a login shell on the deploy target ${os}")
          }
        }
        else -> error("Unsupported host shell type ${hostShellType}")
      }

      // A null result here falls back to the standard install path built by
      // getDefaultPowerShellExe.
      val detectedPowerShellExe = getLastLineOrNull(executor, PlainText("where"), PlainText("powershell"))
      logger<Companion>().info("Detected powershell exe as '$detectedPowerShellExe'")
      val powerShellExe = detectedPowerShellExe ?: run {
        logger<Companion>().info("where powershell didn't return useful output, will try to use default location")
        val exe = getDefaultPowerShellExe(executor)
        logger<Companion>().info("will use default powershell location '${exe}'")
        exe
      }

      // A caller-supplied type is used as is, so detection only runs when hostShellType is null.
      val type = hostShellType ?: detectHostShellType(executor)

      return PowerShell5Facade(executor, os, powerShellExe, type)
    }

    private suspend fun getDefaultPowerShellExe(executor: HostCommandExecutor): String {
      // If %SYSTEMROOT% cannot be read, C:\Windows is used, which gives
      // C:\Windows\WindowsPowerShell\v1.0\powershell.exe.
      val systemRoot = getLastLineOrNull(executor, PlainText("echo"), Substituted("%SYSTEMROOT%")) ?: run {
        logger<Companion>().warn("Failed to get %SYSTEMROOT% value, falling back to C:\\Windows")
        "C:\\Windows"
      }
      return "$systemRoot\\WindowsPowerShell\\v1.0\\powershell.exe".also {
        logger<Companion>().warn("Failed to locate powershell via `where`, falling to back to default: $it")
      }
    }

    private suspend fun detectHostShellType(executor: HostCommandExecutor): ShellType {
      // The probe is written so its last line is "CMD" under cmd and the PSEdition value under
      // PowerShell, so one call tells all three login shells apart.
      return getLastLineOrNull(executor,
                               ShellPipeline("(dir 2>&1 *`|echo CMD);&<# rem #>echo (\$PSVersionTable).PSEdition"))?.let {
        // Any other last line, or no output at all, leaves null and falls through to the CMD
        // fallback below.
        when (it) {
          "Desktop" -> ShellType.POWERSHELL_DESKTOP
          "Core" -> ShellType.POWERSHELL_CORE
          "CMD" -> ShellType.CMD
          else -> null
        }
      } ?: run {
        logger<PowerShell5Facade>().warn("Failed to detect host shell type, falling back to CMD")
        ShellType.CMD
      }
    }
  }

  override val ttyAllowed: Boolean
    get() = false

  override suspend fun canDownload(): Boolean = true

  /**
   * $HOME is passed as a Substituted argument, so it reaches the shell unquoted and is expanded
   * remotely.
   */
  override suspend fun homeDir(): RemotePath = makeRemotePath(getFullStdout(echo(Substituted("\$HOME"))))

  override suspend fun mkdirs(path: RemotePath) {
    // Powershell fails if the folder exists, so we need -Force
    executeAssertSuccess(PlainText("New-Item"), PlainText("-Path"), path, PlainText("-ItemType"), PlainText("Directory"), PlainText("-Force"))
  }

  /**
   * With -PathType leaf a directory gives False, so this returns true only for files; output is
   * lowercased because PowerShell prints True or False.
   */
  override suspend fun fileExists(path: RemotePath): Boolean =
    executeAssertSuccessAndGetTrimmedStdout(PlainText("Test-Path"),
                                            PlainText("-Path"), path, PlainText("-PathType"), PlainText("leaf")).lowercase() == "true"

  override suspend fun parentDirectory(path: RemotePath): RemotePath =
    executeAssertSuccessAndGetTrimmedStdout(PlainText("Split-Path"), path, PlainText("-Parent")).let { makeRemotePath(it) }

  override suspend fun directoryListing(path: RemotePath): CommandExecutionResultWithParsedStreams {
    // The lifetime is ended in finally, so whatever executeLoginShell binds to it is torn down
    // once the listing returns or throws.
    val lifetime = LifetimeDefinition()
    return try {
      // -Force makes Get-ChildItem include hidden entries alongside regular ones.
      executeLoginShell(lifetime.lifetime, listOf(PlainText("Get-ChildItem"), PlainText("-Path"), path, PlainText("-Force")))
    } finally {
      lifetime.terminate()
    }
  }

  override suspend fun move(src: RemotePath, dest: RemotePath) {
    executeAssertSuccess(PlainText("Move-Item"), PlainText("-Path"), src, PlainText("-Destination"), dest)
  }

  override suspend fun symlink(origin: RemotePath, linkFile: RemotePath) {
    // mklink /J creates a directory junction, and takes the link path first and the target second,
    // the reverse of this method's parameter order.
    executeAssertSuccess(PlainText("cmd"), PlainText("/C"), PlainText("mklink"), PlainText("/J"), linkFile, origin)
  }

  override suspend fun archiveAndDownloadDir(progress: ProgressIndicator, logsDir: RemotePath, output: OutputStream): CompressionType {
    // The archive name is derived from a fresh temporary file name plus a timestamp
    val randomFileName =
      executeAssertSuccessAndGetTrimmedStdout(PlainText("(New-TemporaryFile).FullName")) + "_" + System.nanoTime() + ".zip"
    // New-TemporaryFile leaves its own empty file in place; only the derived .zip name is written
    // to by Compress-Archive.
    val compressedLogsPath = makeRemotePath(randomFileName)

    val command =
      arrayOf<ShellArgument>(PlainText("Compress-Archive"), PlainText("-Path"), logsDir, PlainText("-DestinationPath"), compressedLogsPath)
    executeAssertSuccess(*command)

    // The Get-Item call is stringified and wrapped in parentheses so that .Length is read from its
    // result in a single command.
    var totalBytes = executeAssertSuccessAndGetTrimmedStdout(PlainText("(" + stringifyCommandLine(listOf(PlainText(
      "Get-Item"), PlainText("-Path"), compressedLogsPath), true) + ").Length")).toLongOrNull()
    // This throws when the trimmed output does not parse as a Long, so the download below always
    // gets a known total size.
    checkNotNull(totalBytes) { "Length of logs archive at $compressedLogsPath is 0" }

    // The archive is fetched over SFTP by its raw path, and the adapter reports progress against
    // totalBytes.
    fileAccessor.downloadFileToLocalStream(compressedLogsPath.rawValue, output, TransferProgressAdapter(progress, totalBytes))
    return CompressionType.Zip
  }

  override suspend fun readFile(path: RemotePath): List<String> = executeAssertSuccessAndGetStdoutLines(PlainText("Get-Content"), path)

  override suspend fun echo(text: ShellArgument): CommandExecutionResultWithParsedStreams = executeAssertSuccess(PlainText("Write-Output"), text)

  /**
   * Get-Command exits with 0 only when the name resolves; any non-zero code counts as absent.
   */
  override suspend fun hasExecutableInPath(executableName: String): Boolean {
    val exitCode = executeAndReturnExitCode(PlainText("Get-Command"), PlainText(executableName))
    return exitCode == 0
  }

  override fun makeRemotePath(vararg segments: ShellArgument): RemotePath = WindowsRemotePath(segments.toList())

  /**
   * Launching the host is not supported on this facade; any call throws.
   */
  protected override fun getHostStartCommandLine(pathToIde: ShellArgument.RemotePath, pathToProject: ShellArgument.RemotePath, stdoutLog: ShellArgument.RemotePath, stderrLog: ShellArgument.RemotePath): List<ShellArgument> {
    error("Use HighLevelHostAccessor for launching the host on PowerShell")
  }
  protected override fun constructFullCommandLine(args: List<ShellArgument>): List<ShellArgument> {
    // The login shell first echoes a marker and then, through an unquoted &&, runs the PowerShell
    // executable with the whole stringified command as one final argument.
    return listOf(PlainText("echo"), PlainText("REMOTE_EXEC_OUTPUT_MARKER_"), ShellPipeline("&&"), executable) + PlainText(stringifyCommandLine(args, true))
  }

  protected override fun stringifyCommandLine(args: List<ShellArgument>, allowPipelining: Boolean): String {
    // Arguments are joined with single spaces; a ShellPipeline is never quoted, so operators such
    // as && keep their meaning.
    return args.joinToString(" ") { arg ->
      val needsEscaping = arg !is ShellPipeline && escapeRegex.containsMatchIn(arg.rawValue)
      val text = arg.rawValue
      // For example, C:\Program Files becomes "C:\Program Files", while C:\tools stays unquoted
      // because it has no character from escapeRegex.
      if (needsEscaping) {
        // '\' in the end messes up the escaping for arguments under powershell.
        if (text.endsWith("\\"))
          "\"$text\\\""
        else
          "\"$text\""
      } else {
        text
      }
    }
  }

  override fun sftpPathToRemotePath(sftpPath: String): RemotePath = WindowsRemotePath.fromSftp(sftpPath)

  /**
   * The path keeps its canonicalized segments, uses '\' as separator, and decides isRooted from
   * the first segment as passed in.
   */
  private class WindowsRemotePath(
    segments: List<ShellArgument>
  ) : RemotePath(canonicalizeSeparators(segments), '\\') {
    override val isRooted = isRooted(segments)

    companion object {
      /**
       * Splits every segment on '/'. Plain and substituted segments are split into pieces of the same kind,
       * a nested [WindowsRemotePath] is rebuilt from its pieces, and a [ShellPipeline] segment replaces the whole result.
       */
      private fun canonicalizeSeparators(segments: List<ShellArgument>): List<ShellArgument> =
        mutableListOf<ShellArgument>().apply {
          // A return inside this forEach exits canonicalizeSeparators as a whole, because both
          // forEach and apply are inline.
          segments.forEach { segment ->
            if (segment is ShellPipeline)
              return listOf(segment)

            // Only '/' is split, so PlainText("a/b") becomes PlainText("a"), PlainText("b"), while
            // backslashes stay inside one segment.
            val parts = segment.rawValue.split("/")
            addAll(when (segment) {
              is PlainText -> parts.map { PlainText(it) }
              is WindowsRemotePath -> listOf(WindowsRemotePath(parts.map { PlainText(it) }))
              is Substituted -> parts.map { Substituted(it) }
              else -> error("Unsupported path segment type: $segment")
            })
          }
        }

      // UNC paths and drive-letter paths (C: or C:\...) are rooted; drive-relative paths are rejected
      private fun isRooted(segments: List<ShellArgument>): Boolean {
        // An empty segment list makes first() throw NoSuchElementException.
        val winPath = segments.first().rawValue
        return when {
          winPath.startsWith("\\\\") -> true
          // Only uppercase drive letters match, so C:\x is rooted, C: alone is rooted, C:x throws,
          // and a lowercase c:\x is treated as not rooted.
          winPath.length >= 2 && winPath[0] in ('A'..'Z') && winPath[1] == ':' -> when (winPath.length) {
            // just a drive letter, that is rooted
            2 -> true
            // with further path after drive letter:
            // if it is preceded by backslash, it is rooted
            else -> (winPath[2] == '\\') || error("Relative paths with drive letters are not supported, prefix: $winPath")
          }
          else -> false
        }
      }

      fun fromSftp(sftpPath: String): RemotePath {
        if (sftpPath.isEmpty()) {
          error("Empty SFTP path")
        } else {
          // A leading '/' is dropped, so /C:/Users/x becomes C:/Users/x and then C:\Users\x after
          // the replace.
          val traditionalPath = if (sftpPath[0] == '/') {
            sftpPath.substring(1)
          } else {
            sftpPath
          }
          // A path that is not rooted after conversion, such as /home turned into home, throws
          // instead of being returned.
          return WindowsRemotePath(listOf(PlainText(traditionalPath.replace('/', '\\')))).also { result ->
            if (!result.isRooted) error("Windows SFTP path is not absolute: $sftpPath")
          }
        }
      }
    }

    // Joining builds a new path, so the added segments are canonicalized again while the root
    // check still looks only at the first segment.
    override fun join(other: List<ShellArgument>): RemotePath =
      WindowsRemotePath(segments + other)
    override fun makeNew(vararg segments: ShellArgument): RemotePath =
      WindowsRemotePath(segments.toList())
  }
}
