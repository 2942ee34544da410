/*
 * Deploys a native worker executable to a remote host through a shell facade and returns an
 * accessor bound to the remote copy. It picks a local binary that matches the target OS and
 * architecture and hashes it with SHA-256. The remote copy is named after that hash under the
 * host's cache directory, so an existing executable copy with the same name is reused without
 * uploading. Otherwise the binary is uploaded under a temporary name, moved into place, made
 * executable on Unix, checked for presence again and compared by remote hash. Failures surface as
 * DeployException with a composed message, while cancellations pass through unchanged.
 */
package com.jetbrains.gateway.ssh

import com.intellij.ide.plugins.PluginManager
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.rd.util.subscribeOnCancel
import com.intellij.openapi.wm.ex.ProgressIndicatorEx
import com.intellij.util.Futures
import com.intellij.util.PlatformUtils
import com.intellij.util.io.DigestUtil
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.deploy.DeployErrorProcessor
import com.jetbrains.gateway.ssh.deploy.DeployException
import com.jetbrains.gateway.ssh.deploy.LoggingHostCommandExecutorWrapper
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.ShellArgument.RemotePath
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.deploy.executeWithLoginShellAndWait
import com.jetbrains.gateway.ssh.deploy.getFullStderr
import com.jetbrains.gateway.ssh.deploy.getFullStdout
import com.jetbrains.gateway.ssh.deploy.impl.UnixShellFacade
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import kotlin.io.path.absolute
import kotlin.io.path.absolutePathString
import kotlin.io.path.exists
import kotlin.io.path.isDirectory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.intellij.build.dependencies.BuildDependenciesManualRunOnly
import org.jetbrains.intellij.build.dependencies.RemoteDevelopmentDependenciesDownloader

object GoWorkerDeployer {
  /**
   * The getter calls thisLogger() on each access rather than storing a logger.
   */
  private val logger: Logger
    get() = thisLogger()

  /**
   * Hands the deployment to DeployErrorProcessor, labelled with the worker-binary message; the
   * closure object carries the indicator and executor, and the nullable result is whatever that
   * processor yields.
   */
  internal suspend fun deployWithUserVisibleError(
    progressIndicator: ProgressIndicator,
    executor: LoggingHostCommandExecutorWrapper,
  ): GoHighLevelHostAccessor? = DeployErrorProcessor.doDeployActionWithUserVisibleError(
    GatewayBundle.message("ssh.deploy.worker.binary"), executor,
    GoWorkerDeployerDeployWithUserVisibleErrorClosure2(progressIndicator, executor)
  )

  internal suspend fun deploy(
    progressIndicator: ProgressIndicator,
    shell: ShellFacade
  ): GoHighLevelHostAccessor {
    // Combined with the original error, this becomes the outer message, and the original exception
    // is kept as the cause.
    val newError = GatewayBundle.message("ssh.deploy.failed.command", GatewayBundle.message("ssh.deploy.worker.binary"))
    return try {
      deployImpl(progressIndicator, shell)
    }
    catch (e: DeployException) {
      throw DeployException(DeployException.composeErrorMessages(e, newError), e, emptyList())
    }
    catch (e: Throwable) {
      // Cancellation is rethrown as is so that a user cancel is not reported as a deploy failure.
      if (Futures.isCancellation(e)) throw e

      throw DeployException(DeployException.composeErrorMessages(e, newError), e, emptyList())
    }
  }

  private suspend fun deployImpl(
    progressIndicator: ProgressIndicator,
    shell: ShellFacade
  ): GoHighLevelHostAccessor {
    // Only indicators that are ProgressIndicatorEx get the cancel hook that records a
    // usage-statistics event; other indicators skip it.
    progressIndicator.text = GatewayBundle.message("ssh.deploy.uploading.worker.binary")
    (progressIndicator as? ProgressIndicatorEx)?.subscribeOnCancel {
      GatewayUsagesCollector.onUploadWorkerBinaryCanceled()
    }

    val os = shell.os
    // This is rejected early because getBinary cannot map unknown values and
    // getRemoteDevCachesRoot calls error() on an Unknown kind.
    if (os.osKind == DeployTargetOS.OSKind.Unknown || os.osArch == DeployTargetOS.OSArch.UNKNOWN) {
      throw DeployException(GatewayBundle.message("ssh.deploy.unknown.deployment.target", os))
    }

    // The nanoTime start feeds elapsedMs in the timing log lines.
    val deployStartedAt = System.nanoTime()
    // When running from sources, the locally built bin directory is tried first, then the
    // downloaded dependency directory; installed builds use the plugin's lib directory. A null
    // from the chosen lookup ends in DeployException.
    val binaryFile = if (PluginManagerCore.isRunningFromSources()) {
      logger.info("Running from sources, will try use locally built binary if present")
      getBinary(locallyBuiltDir(), os) ?: getBinary(downloadedDependencyDir(), os)
    } else {
      getBinary(installedDir(), os)
    } ?: throw DeployException(GatewayBundle.message("ssh.deploy.no.worker.for.os", os))

    val binary = binaryFile.toAbsolutePath()
    logger.info("Using remote dev worker binary from '$binary'")
    // The binary's bytes are read on the IO dispatcher, and the hex SHA-256 becomes part of the
    // remote file name.
    val binaryHash = DigestUtil.sha256Hex(withContext(Dispatchers.IO, GoWorkerDeployerDeployImplShaSuffixClosure(binary)))

    val cacheRoot = getRemoteDevCachesRoot(shell)
    // For example, on Linux with XDG_CACHE_HOME unset this resolves to
    // ~/.cache/JetBrains/RemoteDev/remote-dev-worker.
    val targetDir = cacheRoot / "remote-dev-worker"
    val executableSuffix = if (os.osKind == DeployTargetOS.OSKind.Windows) ".exe" else ""
    // Because the name embeds the hash, a changed local binary gets a new remote path, while an
    // identical one maps to a path that already exists.
    val remotePath = targetDir / ShellArgument.Substituted("remote-dev-worker_${binaryHash}${executableSuffix}")

    val existingBinary = getIfAlreadyCorrectlyUploaded(shell, remotePath)
    if (existingBinary != null) {
      logger.info("Finished remote dev worker presence check in ${deployStartedAt.elapsedMs()}ms, found at '$remotePath'")
      return existingBinary
    }

    logger.info("Remote dev worker at '$remotePath' is not uploaded and executable yet, uploading via SFTP")
    // The nanoTime part gives each attempt a distinct temporary name. Uploading under a temporary
    // name keeps a partial file off the final path, which is the only path the presence check
    // looks at.
    val temporaryUploadName = "remote-dev-worker_${binaryHash}.${System.nanoTime()}.tmp"
    // The local file size is the total the adapter uses to report upload progress.
    val report = TransferProgressAdapter(progressIndicator, Files.size(binary))
    val temporaryUploadPath = targetDir / temporaryUploadName
    // The target directory must exist before the upload and move.
    shell.mkdirs(targetDir)
    shell.fileAccessor.uploadFile(binary, temporaryUploadPath.rawValue, report)
    logger.info("Upload to '$temporaryUploadPath' completed, verifying")
    shell.move(temporaryUploadPath, remotePath)
    logger.info("Moved successfully: '$temporaryUploadPath' -> '$remotePath'")

    // Only Unix shells get a chmod; non-Unix targets rely on the .exe suffix.
    if (shell is UnixShellFacade) {
      logger.info("Making worker executable")
      shell.chmod755(remotePath)
      logger.info("Permissions for '$remotePath' set as 755")
    }

    // A null here means that after the move the file is missing or, on Unix, not executable.
    val resultAccessor = getIfAlreadyCorrectlyUploaded(shell, remotePath)
                         ?: throw DeployException(GatewayBundle.message("ssh.deploy.worker.upload.got.eaten", remotePath))

    // The remote hash must equal the local hex hash, otherwise the upload is treated as corrupt.
    val targetSha256 = resultAccessor.getSha256(remotePath)
    if (targetSha256 != binaryHash) {
      logger.warn("Worker binary SHA256 mismatch. Local: $binaryHash Remote: $targetSha256")
      throw DeployException(GatewayBundle.message("ssh.deploy.worker.hash.mismatch", binaryHash, targetSha256))
    }
    logger.info("Uploaded file hash: $targetSha256 matches expected hash")
    logger.info("Successfully finished uploading remote dev worker in ${deployStartedAt.elapsedMs()}ms to '$remotePath'")

    return resultAccessor
  }

  /**
   * This property is read by getPluginDir in standalone Gateway to locate the plugin directory.
   */
  const val pluginPathSystemProperty = "com.jetbrains.gateway.plugin.path.for.remote.dev.workers"

  /** bin dir with binaries, (locally built) */
  private fun locallyBuiltDir(): Path {
    // walk up from the working directory until the ultimate repository root is found
    var repositoryRoot: Path = Path.of("").absolute()
    // The search walks up from the working directory until the filesystem root. It accepts the
    // marker .iml either in the directory itself or in its "ultimate" child, switching to that
    // child in the second case.
    while (repositoryRoot.parent != null) {
      if (repositoryRoot.resolve("intellij.idea.ultimate.main.iml").exists()) {
        break
      }
      if (repositoryRoot.resolve("ultimate").resolve("intellij.idea.ultimate.main.iml").exists()) {
        repositoryRoot = repositoryRoot.resolve("ultimate")
        break
      }
      repositoryRoot = repositoryRoot.parent
    }

    // Reaching a path with no parent means no marker was found on the way up, so this throws
    // IllegalStateException.
    if (repositoryRoot.parent == null) {
      error("Couldn't find ultimate base directory from starting point of '${Path.of("").absolutePathString()}'")
    }

    return repositoryRoot.resolve("remote-dev").resolve("remote-dev-worker").resolve("bin")
  }

  /** dir with binaries downloaded and extracted. */
  internal suspend fun downloadedDependencyDir(): Path {
    // This throws IllegalArgumentException outside source runs; deployImpl only calls it on the
    // from-sources branch.
    require(PluginManagerCore.isRunningFromSources()) { "Downloading is only allowed when running from sources." }
    val communityRoot = BuildDependenciesManualRunOnly.getCommunityRootFromWorkingDirectory()

    return RemoteDevelopmentDependenciesDownloader.downloadAndExtractBinaries(communityRoot)
  }

  /** dir with binaries delivered as part of the distribution. */
  private fun installedDir(): Path {
    val pluginDir = getPluginDir()
    // Both checks throw IllegalStateException when the directory is missing, rather than returning
    // null like getBinary.
    check(pluginDir.isDirectory()) { "Directory `$pluginDir` does not exist" }
    logger.info("Resolved plugin path as `$pluginDir`, trying to find remote-dev-workers dir")

    val workersDir = pluginDir.resolve("lib").resolve("remote-dev-workers")
    check(workersDir.isDirectory()) { "Directory `$workersDir` does not exist" }
    logger.info("Resolved workers dir as `$workersDir`")

    return workersDir
  }

  private fun getPluginDir(): Path {
    // Standalone Gateway uses the system property if set, else the parent of the platform lib
    // path. Otherwise the path comes from the descriptor of the plugin that loaded this class.
    return if (PlatformUtils.isGateway()) {
      logger.info("Standalone GTW, trying to find our plugin path")
      val pluginPathPropertyValue = System.getProperty(pluginPathSystemProperty)
      if (pluginPathPropertyValue != null) {
        logger.info("com.jetbrains.gateway.plugin.path.for.remote.dev.workers is set to `$pluginPathPropertyValue` (probably launched from IDE), using it")
        Path.of(pluginPathPropertyValue)
      }
      else {
        val libPath = PathManager.getLibPath()
        logger.info("com.jetbrains.gateway.plugin.path.for.remote.dev.workers is not set (probably launched standalone), using parent of PathManager.getLibPath=${libPath}")
        Path.of(libPath).parent
      }
    }
    else {
      logger.info("Non-standalone GTW, trying to find our pluginPath")
      val pluginDescriptor = PluginManager.getPluginByClass(javaClass)
      // A class not owned by any plugin fails here with IllegalArgumentException.
      require(pluginDescriptor != null)
      pluginDescriptor.pluginPath
    }
  }

  private suspend fun getIfAlreadyCorrectlyUploaded(shell: ShellFacade, remotePath: RemotePath): GoHighLevelHostAccessor? {
    // Non-Unix shells have no executable check, so existence alone counts.
    val uploadedAndExecutable = shell.fileExists(remotePath) && ((shell as? UnixShellFacade)?.isExecutable(remotePath) ?: true)
    return when {
      uploadedAndExecutable -> {
        logger.info("Remote dev worker '$remotePath' is already uploaded and executable")
        GoHighLevelHostAccessor(remotePath.rawValue, shell)
      }

      else -> {
        // The directory listing is gathered only for the log; the result is null either way.
        val workerDir = shell.parentDirectory(remotePath)
        val dirContentsResult = shell.directoryListing(workerDir)
        val exitCode = dirContentsResult.exitCode
        val stdout = dirContentsResult.getFullStdout()
        val stderr = dirContentsResult.getFullStderr()
        logger.info(
          "Remote dev worker is not yet uploaded and executable at path '$remotePath', " +
          "directory listing (exit code $exitCode: stdout=$stdout, stderr=$stderr"
        )
        null
      }
    }
  }

  private fun getBinary(binRoot: Path, os: DeployTargetOS): Path? {
    // Unsupported values yield null rather than throwing. For example, Linux X86_64 gives
    // remote-dev-worker-linux-amd64, and Windows ARM_64 gives remote-dev-worker-windows-arm64.exe.
    val arch = when (os.osArch) {
      DeployTargetOS.OSArch.X86_64 -> "amd64"
      DeployTargetOS.OSArch.ARM_64 -> "arm64"
      else -> return null
    }
    val osArchSuffix =
      when (os.osKind) {
        DeployTargetOS.OSKind.Linux -> "linux-$arch"
        DeployTargetOS.OSKind.Windows -> "windows-$arch.exe"
        DeployTargetOS.OSKind.MacOs -> "darwin-$arch"
        else -> return null
      }

    val binary = binRoot.resolve("remote-dev-worker-$osArchSuffix")
    return if (binary.exists()) binary else null
  }

  private suspend fun getRemoteDevCachesRoot(shell: ShellFacade): RemotePath {
    // value of the remote environment variable, or the given default when it is unset or blank
    suspend fun getEnvVarOrDefault(key: String, path: RemotePath): RemotePath {
      // The variable is echoed through a login shell so that the remote environment supplies its
      // value.
      val executionResult = shell.executeWithLoginShellAndWait(
        ShellArgument.PlainText("echo"), ShellArgument.Substituted("\$$key")
      )
      val exitCode = executionResult.exitCode
      // A missing or nonzero exit code falls back to the default path.
      if (exitCode == null || exitCode != 0) {
        return path
      }
      // Trailing CR and LF are both stripped, which covers Windows line endings; a blank result
      // also falls back to the default.
      val value = executionResult.getFullStdout().trimEnd('\r', '\n')
      if (value.isNotBlank()) {
        return shell.makeRemotePath(ShellArgument.PlainText(value))
      }
      return path
    }

    // macOS uses a fixed path with no environment lookup. The Unknown branch is not reached from
    // deployImpl, which rejects that kind earlier.
    val osCachesDir = when (shell.os.osKind) {
      DeployTargetOS.OSKind.Linux -> getEnvVarOrDefault("XDG_CACHE_HOME", shell.homeDir() / ".cache")
      DeployTargetOS.OSKind.MacOs -> shell.homeDir() / "Library" / "Caches"
      DeployTargetOS.OSKind.Windows -> getEnvVarOrDefault("LOCALAPPDATA", shell.homeDir() / "AppData" / "Local")
      DeployTargetOS.OSKind.Unknown -> error("Unknown os")
    }
    return osCachesDir / "JetBrains" / "RemoteDev"
  }

  /**
   * The receiver must be a System.nanoTime() start value; for example, a start 2,500,000 ns ago
   * yields 2 ms, since toMillis truncates.
   */
  private fun Long.elapsedMs(): Long = Duration.ofNanos(System.nanoTime() - this).toMillis()
}
