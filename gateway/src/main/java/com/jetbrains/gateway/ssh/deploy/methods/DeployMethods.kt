/*
 * Installs an IDE backend on a remote host through a HighLevelHostAccessor and returns the remote
 * path of that backend. deployHostToRemote first calls prepareDownloader, which either returns an
 * existing path (NoDeploy) or builds a target directory named after the downloader's hash and
 * picks a downloader with createDownloader. If the target directory lacks the ".expandSucceeded"
 * marker, the code confirms untrusted links, checks free disk space, downloads the archive next to
 * the target directory and expands it. It then writes the marker, deletes the archive, and may add
 * a symlink and a vmoptions file. A finally block reports each download attempt to
 * GatewayUsagesCollector, whether it succeeded or failed.
 */
package com.jetbrains.gateway.ssh.deploy.methods

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.rd.util.subscribeOnCancel
import com.intellij.openapi.wm.ex.ProgressIndicatorEx
import com.intellij.remoteDev.util.createSubProgress
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.DeployFlowUtil
import com.jetbrains.gateway.ssh.FileSystemItem
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.LinkRemoteHostDownloader
import com.jetbrains.gateway.ssh.LocalFileRemoteHostDownloader
import com.jetbrains.gateway.ssh.RemoteHostBackendDownloader
import com.jetbrains.gateway.ssh.deploy.DeployException
import com.jetbrains.gateway.ssh.deploy.DeployTargetInfo
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.trustedHosts.GatewayTrustedHostsService
import com.jetbrains.gateway.ssh.util.IdeInstallDir
import com.jetbrains.gateway.ssh.util.makeNew
import com.jetbrains.gateway.ssh.util.makeRemotePath
import com.jetbrains.gateway.statistics.GatewayUsagesCollector

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DeployMethods {
  private val logger = logger<DeployMethods>()

  /**
   * downloader is null only for NoDeploy; whenever downloader is set, downloadHash is set too,
   * which the later downloadHash!! depends on.
   */
  private data class DownloadPrepareResult(
    val idePath: ShellArgument.RemotePath,
    val downloadHash: String?,
    val shouldCreateLink: Boolean,
    val downloader: RemoteHostBackendDownloader?,
  )

  /**
   * Only the two DeployBase subtypes handled here can be deployed; any other subtype fails fast
   * with IllegalStateException.
   */
  private fun createDownloader(deployTargetInfo: DeployTargetInfo.DeployBase): RemoteHostBackendDownloader = when (deployTargetInfo) {
    is DeployTargetInfo.DeployWithDownload -> LinkRemoteHostDownloader(deployTargetInfo.downloadUrl)
    is DeployTargetInfo.DeployFromLocalFile -> LocalFileRemoteHostDownloader(deployTargetInfo.localFile)
    else -> error("Unexpected deploy type: $deployTargetInfo")
  }

  private suspend fun prepareDownloader(worker: HighLevelHostAccessor, deployTargetInfo: DeployTargetInfo): DownloadPrepareResult = when (deployTargetInfo) {
    is DeployTargetInfo.NoDeploy -> DownloadPrepareResult(
      idePath = makeRemotePath(worker, deployTargetInfo.remoteIdePath),
      downloadHash = null,
      shouldCreateLink = false,
      downloader = null
    )
    is DeployTargetInfo.DeployBase -> {
      // With no explicit installDir, the host's default install directory is used.
      val remoteIdeRootDir = deployTargetInfo.installDir ?: IdeInstallDir.getDefault(worker)
      val downloader = createDownloader(deployTargetInfo)
      val os = worker.guessOs()
      // The hash is computed for the guessed OS and names the install folder, so a different hash
      // on the same host gets its own directory.
      val downloadHash = downloader.getDownloadHash(os)
      // A link is requested only for a non-default install dir, so the install can also be reached
      // from the default location.
      DownloadPrepareResult(
        idePath = makeRemotePath(worker, remoteIdeRootDir.path) / downloadHash,
        downloadHash = downloadHash,
        shouldCreateLink = !remoteIdeRootDir.isDefault,
        downloader = downloader
      )
    }
    else -> error("Unexpected deploy type: $deployTargetInfo")
  }

  /**
   * Ensures remote IDE backend package is present on host and returns its path.
   * Downloads and expands the package unless it is already expanded or no deploy is requested.
   */
  suspend fun deployHostToRemote(progress: ProgressIndicator,
                                 worker: HighLevelHostAccessor,
                                 deployTargetInfo: DeployTargetInfo): String {
    val (remoteIdeRootDir, downloadHash, shouldCreateLink, downloader) = prepareDownloader(worker, deployTargetInfo)
    // For NoDeploy, the path is returned without checking that an IDE exists there.
    if (downloader == null) return remoteIdeRootDir.rawValue

    logger.info("Will download IDE from $downloader to $remoteIdeRootDir and ${if (shouldCreateLink) "" else "not "}create link")
    progress.text = GatewayBundle.message("ssh.deploy.checkingAlreadyDownloaded")

    // The archive is a sibling of the target directory, not inside it: with root "/ides/abc" and
    // an extension of ".zip" it becomes "/ides/abc.zip".
    val archiveLocation = remoteIdeRootDir.makeNew("${remoteIdeRootDir.rawValue}${downloader.getArchiveExtension()}")
    // The marker is written only after a successful expand, so a directory left by an interrupted
    // deploy has no marker and is downloaded and expanded again.
    val isIdeDirPresent = worker.isPathPresentOnRemote(remoteIdeRootDir / ".expandSucceeded", FileSystemItem.File)
    if (!isIdeDirPresent) {
      progress.checkCanceled()
      logger.info("Remote IDE Backend not found. Going to download and expand")
      // Only URL downloads ask for confirmation, and a refusal is raised as a cancellation rather
      // than as a deploy error.
      if (deployTargetInfo is DeployTargetInfo.DeployWithDownload && !askUserAboutSuspiciousLink(deployTargetInfo)) {
        throw CancellationException("Download from ${deployTargetInfo.downloadUrl} was not confirmed")
      }

      // Read by the finally block, so a thrown exception is reported to the usage statistics as a
      // failure.
      var deploySuccess = false
      val backendDownloadActivity = GatewayUsagesCollector.onDownloadIdeBackendStarted()
      progress.text = GatewayBundle.message("ssh.deploy.downloading")
      try {
        worker.createPathOnRemote(remoteIdeRootDir)
        val availableSpace = worker.getAvailableSpace(remoteIdeRootDir)
        // This is 4 GiB (4294967296 bytes); because the check uses <=, exactly 4 GiB free is also
        // rejected.
        val minDiskSpaceRequired = 4L * 1024 * 1024 * 1024
        if (availableSpace <= minDiskSpaceRequired) {
          logger.info("Not enough space on host: Available $availableSpace, need ${minDiskSpaceRequired}")
          throw DeployException(
            GatewayBundle.message("ssh.deploy.not.enough.disk.space", 4L))
        }
        // The download reports to a sub-indicator created with 0.4; after it returns, the main
        // fraction is set to 0.8 before extraction.
        val downloadProgress = progress.createSubProgress(0.4)
        downloadProgress.text2 = GatewayBundle.message("ssh.deploy.downloading")
        (downloadProgress as? ProgressIndicatorEx)?.subscribeOnCancel {
          GatewayUsagesCollector.onDownloadIdeBackendCanceled()
        }
        downloader.downloadArchiveOnRemote(downloadProgress, worker, archiveLocation, availableSpace)
        progress.checkCanceled()

        progress.fraction = 0.8
        progress.text2 = GatewayBundle.message("ssh.deploy.extractingArchive")
        logger.info("Expanding IDE archive: src=${archiveLocation}  dst=${remoteIdeRootDir}")
        worker.expandArchive(archiveLocation, remoteIdeRootDir, 600000L)

        // The marker is created after expansion and before cleanup, so a failure to delete the
        // archive cannot cause a re-download.
        worker.createPathOnRemote(remoteIdeRootDir / ".expandSucceeded", FileSystemItem.File)
        tryRemoveArchive(worker, archiveLocation)

        if (shouldCreateLink) {
          // downloadHash is non-null here because prepareDownloader sets it whenever it returns a
          // downloader.
          createLinkToCustomInstallPath(worker, remoteIdeRootDir, downloadHash!!)
        }
        deploySuccess = true
        logger.info("Remote host IDE downloaded and expanded")

        (deployTargetInfo as? DeployTargetInfo.DeployBase)?.deployOptions?.toVmOptions()?.takeIf { it.isNotEmpty() }?.let { vmOptions ->
          writeVmOptionsFile(remoteIdeRootDir, worker, vmOptions)
        }
      }
      finally {
        // This runs on success, failure and cancellation; getProductId falls back to "UNKNOWN"
        // when the product code cannot be read.
        val parentProductCode = DeployFlowUtil.getParentProductCode()
        GatewayUsagesCollector.onDownloadIdeBackendFinished(backendDownloadActivity,
                                                            worker.getProductId(remoteIdeRootDir),
                                                            parentProductCode,
                                                            deploySuccess)
      }
    }
    else {
      logger.info("Host is already present in target dir, not deploying again")
      // Even when the IDE is already installed, a leftover archive at the sibling path is deleted.
      tryRemoveArchive(worker, archiveLocation)
    }
    return remoteIdeRootDir.rawValue
  }

  /**
   * A link to a host that is not trusted is downloaded from only when the user confirms; the user may
   * trust the host from then on.
   */
  private suspend fun askUserAboutSuspiciousLink(deployTargetInfo: DeployTargetInfo.DeployWithDownload): Boolean {
    val trustedHostsService = GatewayTrustedHostsService.getInstance()
    val downloadHost = deployTargetInfo.downloadUrl.host
    // Trusted hosts skip the dialog, and no logging happens for them.
    if (trustedHostsService.isTrustedHost(downloadHost)) return true
    logger.info("Download link ${deployTargetInfo.downloadUrl} is not from a trusted host, asking the user")
    // The answer comes from DeployMethodsAskUserAboutSuspiciousLinkClosure2, run on the EDT, which
    // is where UI must run.
    return withContext(Dispatchers.EDT, DeployMethodsAskUserAboutSuspiciousLinkClosure2(deployTargetInfo, trustedHostsService, downloadHost))
  }

  /**
   * Deleting the archive is best effort: any failure is only logged, but cancellation is rethrown
   * so the coroutine still stops.
   */
  private suspend fun tryRemoveArchive(worker: HighLevelHostAccessor, archiveLocation: ShellArgument.RemotePath) {
    try {
      worker.removePathOnRemote(archiveLocation)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      logger.warn("Failed to remove the IDE archive '${archiveLocation.rawValue}'.", e)
    }
  }

  private suspend fun writeVmOptionsFile(remoteIdeRootDir: ShellArgument.RemotePath,
                                         worker: HighLevelHostAccessor,
                                         vmOptions: List<String>) {
    // The vmoptions file is a sibling of the install directory: "/ides/abc" gets
    // "/ides/abc.vmoptions", with one option per line and no trailing newline.
    val vmOptionRemoteFilePath = "${remoteIdeRootDir.rawValue}.vmoptions"
    worker.fileAccessor.uploadFileFromLocalStream(vmOptionRemoteFilePath, vmOptions.joinToString(separator = "\n").byteInputStream(), null)
    logger.info("vmOptions are written to the file '$vmOptionRemoteFilePath': ${vmOptions.joinToString()}")
  }

  private suspend fun createLinkToCustomInstallPath(hostAccessor: HighLevelHostAccessor,
                                                    installedIdePath: ShellArgument.RemotePath,
                                                    installedIdeDirName: String) {
    // For a hash "abc" the link is "abc_link" inside the default install directory.
    val linkDirName = "${installedIdeDirName}_link"

    val defaultInstallPath = IdeInstallDir.getDefaultPath(hostAccessor)
    val linkPath = defaultInstallPath / linkDirName
    try {
      // The default directory is created first so the symlink has an existing parent; any failure
      // other than cancellation is only logged and leaves the deploy successful.
      hostAccessor.createPathOnRemote(defaultInstallPath, dirOrFile = FileSystemItem.Directory)
      hostAccessor.symlink(installedIdePath, linkPath)
      logger.info("Created link in '$linkPath' for custom install path '$installedIdePath'")
    } catch (t: CancellationException) {
      throw t
    } catch (t: Throwable) {
      logger.warn("Failed to create link '$linkPath' in '$defaultInstallPath' for custom install path '$installedIdePath'")
    }
  }

  /**
   * Any Throwable, including cancellation, is turned into "UNKNOWN", so reading the product code
   * never throws from the finally block in deployHostToRemote.
   */
  private suspend fun HighLevelHostAccessor.getProductId(remoteIdePath: ShellArgument.RemotePath): String = try {
    getProductCode(remoteIdePath)
  } catch (e: Throwable) {
    logger.warn("An error occurred while getting productId: $e")
    "UNKNOWN"
  }
}
