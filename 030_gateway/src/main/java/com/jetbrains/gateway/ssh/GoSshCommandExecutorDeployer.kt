/*
 * Finds a remote dev worker binary for the remote OS, uploads it over SFTP to a path under the
 * remote home cache named by its content hash, and returns a GoSshCommandsExecutor bound to that
 * path. deploy searches different local directories depending on whether the IDE runs from
 * sources, then skips the upload when the hashed remote file already exists and is executable.
 * Otherwise it uploads to a uniquely named temporary file, compares sizes, renames it into place,
 * sets permissions except on Windows, and repeats the presence check before returning.
 * getIfAlreadyCorrectlyUploaded serves as the test both before and after the upload.
 */
package com.jetbrains.gateway.ssh

import com.intellij.ide.plugins.PluginManager
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.connectionBuilder
import com.intellij.util.PlatformUtils
import com.intellij.util.io.DigestUtil
import com.intellij.util.io.exists
import com.intellij.util.io.isDirectory
import com.intellij.util.io.size
import com.jetbrains.gateway.ssh.DeployTargetOS.OSArch
import com.jetbrains.gateway.ssh.DeployTargetOS.OSKind
import org.jetbrains.intellij.build.dependencies.BuildDependenciesManualRunOnly
import org.jetbrains.intellij.build.dependencies.RemoteDevelopmentDependenciesDownloader
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration

object GoSshCommandExecutorDeployer {
  /**
   * Read by getPluginDir in standalone Gateway; when set, its value is used directly as the plugin
   * root instead of deriving it from the lib path.
   */
  const val pluginPathSystemProperty = "com.jetbrains.gateway.plugin.path.for.remote.dev.workers"
  /**
   * Declared as a getter, so Logger.getInstance runs on each access instead of being stored in a
   * field.
   */
  private val logger
  get() = Logger.getInstance(GoSshCommandExecutorDeployer::class.java)

  /**
   * Throws when no binary exists for the OS, when the uploaded size differs, or when the final
   * presence check fails; failures of the remote mv or chmod propagate from execCmdAssertSucceed.
   */
  fun deploy(progressIndicator: ProgressIndicator, remoteCredentials: RemoteCredentials): GoSshCommandsExecutor {
    val os = remoteCredentials.guessOs
    val startedAtNs = System.nanoTime()
    fun elapsedMs() = Duration.ofNanos(System.nanoTime() - startedAtNs).toMillis()

    val binary = if (PluginManagerCore.isRunningFromSources()) {
      logger.info("Running from sources, will try use locally built binary if present")
      // A locally built binary is preferred; the dependency download runs only when that file is
      // absent.
      getBinary(locallyBuiltDir(), os) ?: getBinary(downloadedDependencyDir(), os)
    }
    else {
      getBinary(installedDir(), os)
    } ?: error("Failed to locate remote dev worker for os $os")

    val absoluteBinary = binary.toAbsolutePath()
    logger.info("Using remote dev worker binary from '$absoluteBinary'")

    // Worker filename: remote-dev-worker_<sha256hex>
    val shaSum = DigestUtil.sha256Hex(Files.readAllBytes(absoluteBinary))
    // Because the hash is part of the file name, changing the local binary yields a new remote
    // path, so a worker left at an older path is not picked up by the check below.
    val targetDir = "${remoteCredentials.homeDir}/.cache/JetBrains/RemoteDev/remote-dev-worker"
    val targetPath = "$targetDir/remote-dev-worker_${shaSum}"

    getIfAlreadyCorrectlyUploaded(remoteCredentials, targetPath)?.let {
      logger.info("Finished remote dev worker presence check in ${elapsedMs()}ms, found at '$targetPath'")
      return it
    }

    logger.info("Remote dev worker at '$targetPath' is not uploaded and executable yet, uploading via SFTP")

    // Upload to a temporary file via SFTP
    val tmpFilename = "remote-dev-worker_${shaSum}.${System.nanoTime()}.tmp"
    val tracker = OneFileSftpProgressTrackerAdapter(progressIndicator, absoluteBinary.size())
    val sftpChannel = remoteCredentials.connectionBuilder().openSftpChannel()
    sftpChannel.uploadFileOrDir(absoluteBinary.toFile(), targetDir, tmpFilename, tracker, null, true)
    val tmpPath = "$targetDir/$tmpFilename"
    logger.info("Upload to '$tmpPath' completed, verifying")

    val tmpRemoteFile = sftpChannel.file(tmpPath)
    val localSize = Files.size(absoluteBinary)
    val tmpSize = tmpRemoteFile.size()
    // Only the byte count is compared here; the contents are not re-hashed on the remote side.
    if (tmpSize != localSize) {
      logger.warn("Size mismatch: local binary size is $localSize bytes, uploaded is $tmpSize bytes.")
      error("Remote dev worker size verification failed")
    }
    logger.info("Uploaded file '$tmpPath' size matched expected size of '$absoluteBinary'")

    // Atomic replace
    remoteCredentials.execCmdAssertSucceed("mv -v '$tmpPath' '$targetPath'")
    logger.info("Moved successfully: '$tmpPath' -> '$targetPath'")

    // Windows targets skip chmod, so on them the final check relies on test -x passing without it.
    if (os.osKind != OSKind.Windows) {
      logger.info("Making worker executable")
      remoteCredentials.execCmdAssertSucceed("chmod 755 '$targetPath'")
      logger.info("Permissions for '$targetPath' set as 755")
    }

    // A null result here means the moved file is still not a regular executable file, which is
    // turned into an error.
    return getIfAlreadyCorrectlyUploaded(remoteCredentials, targetPath)?.also {
      logger.info("Successfully finished uploading remote dev worker in ${elapsedMs()}ms to '$targetPath'")
    } ?: error("Failed to upload remote dev worker to '$targetPath'")
  }

  /**
   * Maps the OS kind and arch to a file name, e.g. MacOs with Aarch64 gives
   * remote-dev-worker-darwin-arm64; unsupported pairs throw, so a null return means only that the
   * file does not exist.
   */
  private fun getBinary(goBinariesRoot: Path, os: DeployTargetOS): Path? {
    val binarySuffix = when {
      os.osKind == OSKind.Linux && os.osArch == OSArch.X86_64 -> "linux-amd64"
      os.osKind == OSKind.MacOs && os.osArch == OSArch.X86_64 -> "darwin-amd64"
      os.osKind == OSKind.MacOs && os.osArch == OSArch.Aarch64 -> "darwin-arm64"
      os.osKind == OSKind.Windows && os.osArch == OSArch.X86_64 -> "windows-amd64.exe"
      else -> error("Unsupported deploy target: $os")
    }
    return goBinariesRoot
      .resolve("remote-dev-worker-$binarySuffix")
      .takeIf { it.exists() }
  }

  /**
   * Walks up from the working directory until a directory holds intellij.idea.ultimate.main.iml
   * itself or in its ultimate child; e.g. from /a/b it checks /a/b, /a/b/ultimate, then /a,
   * /a/ultimate. The root itself is never examined, and reaching it makes the check below throw.
   */
  private fun locallyBuiltDir(): Path {
    // will search ultimate base dir up to root
    var current: Path = Path.of("").toAbsolutePath()
    while (current.parent != null) {
      val hasMainIml = current.resolve("intellij.idea.ultimate.main.iml").exists()
      if (hasMainIml) {
        break
      }
      else {
        val rdUltimateDir = current.resolve("ultimate")
        if (rdUltimateDir.resolve("intellij.idea.ultimate.main.iml").exists()) {
          current = rdUltimateDir
          break
        }
        else {
          current = current.parent
        }
      }
    }
    check(current.parent != null) { "Couldn't find ultimate base directory from starting point of '${Path.of("").toAbsolutePath()}'" }
    return current
      .resolve("platform").resolve("remote-dev-worker").resolve("bin")
  }

  private fun downloadedDependencyDir(): Path {
    // Downloading is skipped entirely for installed builds, which use installedDir instead.
    require(PluginManagerCore.isRunningFromSources()) { "Downloading is only allowed when running from sources." }
    val communityRoot = BuildDependenciesManualRunOnly.getCommunityRootFromWorkingDirectory()
    return RemoteDevelopmentDependenciesDownloader.downloadAndExtractBinaries(communityRoot)
  }

  /**
   * Each missing directory throws IllegalStateException naming the path, before any SFTP
   * connection is opened.
   */
  private fun installedDir(): Path {
    val pluginDir = getPluginDir()
    check(pluginDir.isDirectory()) { "Directory `${pluginDir}` does not exist" }
    logger.info("Resolved plugin path as `${pluginDir}`, trying to find remote-dev-workers dir")

    val workersDir = pluginDir.resolve("lib").resolve("remote-dev-workers")

    check(workersDir.isDirectory()) { "Directory `${workersDir}` does not exist" }
    logger.info("Resolved workers dir as `${workersDir}`")

    return workersDir
  }

  private fun getPluginDir(): Path {
    // Standalone Gateway takes the system property or else the parent of its lib directory; inside
    // another IDE the plugin that loaded this class supplies the path.
    return if (PlatformUtils.isGateway()) {
      logger.info("Standalone GTW, trying to find our plugin path")
      val pluginPath = System.getProperty(pluginPathSystemProperty)
      if (pluginPath != null) {
        logger.info("$pluginPathSystemProperty is set to `$pluginPath` (probably launched from IDE), using it")
        Path.of(pluginPath)
      }
      else {
        val libPath = PathManager.getLibPath()
        logger.info("$pluginPathSystemProperty is not set (probably launched standalone), using parent of PathManager.getLibPath=$libPath")
        Path.of(libPath).parent
      }
    }
    else {
      logger.info("Non-standalone GTW, trying to find our pluginPath")
      val plugin = PluginManager.getPluginByClass(this::class.java)
      // Throws IllegalArgumentException when this class was not loaded from a plugin.
      require(plugin != null)
      plugin.pluginPath
    }
  }

  private fun getIfAlreadyCorrectlyUploaded(remoteCredentials: RemoteCredentials, remotePath: String): GoSshCommandsExecutor? {
    // The exit code is 0 only when the path is a regular file and is executable.
    val filePresences = remoteCredentials.execCmd("test -f '$remotePath' && test -x '$remotePath'")
    return if (filePresences.exitCode == 0) {
      logger.info("Remote dev worker '$remotePath' is already uploaded and executable")
      GoSshCommandsExecutor(remotePath, remoteCredentials)
    }
    else {
      // The directory listing is only logged for diagnosis; its exit code does not change the null
      // result.
      val dirContentsResult = remoteCredentials.execCmd("ls -la ${wrapWithSingleQuotes(remotePath.substringBeforeLast("/"))}")
      logger.info("Remote dev worker is not yet uploaded and executable at path '$remotePath', " +
                  "directory listing (exit code ${dirContentsResult.exitCode}: stdout=${dirContentsResult.stdout}, stderr=${dirContentsResult.stderr}")
      null
    }
  }
}
