/*
 * Implements a suspend function that fetches the IDE backend archive inside a helper container and
 * then points the deploy context at the installed backend. It runs in a fixed order: deploy a
 * worker into the helper container, prepare a download directory, download the archive, and
 * extract it in place. It then looks up the installed IDE and rewrites deployContext.deployData,
 * which is the only state it changes outside the helper container.
 */
package com.intellij.clouds.docker.gateway.download

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.utils.BackendsProvider
import com.intellij.clouds.docker.gateway.utils.pathString
import com.intellij.clouds.docker.gateway.utils.toInstalledIde
import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.docker.utils.throwCancellationExceptionIfCanceled
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.remoteDev.util.createSubProgress
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.DeployFlowUtil
import com.jetbrains.gateway.ssh.DeployTargetOS
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.IdeStatus
import com.jetbrains.gateway.ssh.LinkRemoteHostDownloader
import com.jetbrains.gateway.ssh.deploy.DeployTargetInfo
import kotlinx.coroutines.CoroutineScope

import java.nio.file.Paths

/**
 * Downloads and extracts the IDE backend through a helper container, then switches the deploy data
 * of the given context to the backend installed there.
 */
internal class DevcontainersBackendDownloaderUseHelperContainerForDownloadBackendIfNecessaryClosure2x1(
  private val progress: ProgressIndicator,
  private val helperContainer: DockerAgentContainer,
  private val downloader: LinkRemoteHostDownloader,
  private val mainContainerOs: DeployTargetOS,
  private val deployContext: DockerDevcontainerDeployContext,
  private val info: HostDeployInputs.FullySpecified,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val dummyCtx = helperContainer.prepareDummyContext()
    // Host checks are skipped, so a null worker means the deploy failed; the next line turns that
    // into an IllegalStateException.
    val helperContainerWorker = DeployFlowUtil.checkHostAndDeployWorker(progress, dummyCtx, DeployFlowUtil.ChecksConfig.NO_CHECKS)
    checkNotNull(helperContainerWorker) { "Cannot deploy worker in to the helper container." }
    DevcontainersBackendDownloader.logger.info("Worker is deployed in to the helper container.")

    progress.text = GatewayBundle.message("ssh.deploy.downloading")
    val remoteDownloadDir = downloader.prepareDownloadDir(worker = helperContainerWorker, os = mainContainerOs)
    val remoteArchive = remoteDownloadDir / downloader.getArchiveExtension()

    // The shared progress indicator is checked for cancellation before each long step, here the
    // download and later the extraction.
    throwCancellationExceptionIfCanceled(progress)
    // The download sub-progress covers 0.4 of the parent's range, and the parent is then set
    // directly to 0.8 for extraction.
    val downloadProgress = createSubProgress(progress, 0.4)
    downloadProgress.text2 = GatewayBundle.message("ssh.deploy.downloading")
    // The free space in the download directory is measured first and passed to the downloader
    // along with the archive path.
    val freeSpace = helperContainerWorker.getAvailableSpace(remoteDownloadDir)
    downloader.downloadArchiveOnRemote(downloadProgress, helperContainerWorker, remoteArchive, freeSpace)
    DevcontainersBackendDownloader.logger.info("IDE backed successfully downloaded by helper container")

    throwCancellationExceptionIfCanceled(progress)
    progress.fraction = 0.8
    progress.text = GatewayBundle.message("ssh.deploy.extractingArchive")
    helperContainerWorker.extractArchive(remoteArchive, remoteDownloadDir)

    // The extracted backend is found by matching the last path component of the download directory
    // against each installed IDE's path. hostAccessor must be non-null, and first throws
    // NoSuchElementException if no IDE matches.
    val installed = BackendsProvider.getInstance().getAvailableIdes(deployContext.hostAccessor!!).first {
      it.status == IdeStatus.ALREADY_INSTALLED &&
      it.pathOnHost!!.endsWith(Paths.get(remoteDownloadDir.pathString).fileName.toString())
    }
    val installedIde = installed.toInstalledIde()

    // The new inputs keep the original project path and wrap the found IDE in NoDeploy with its
    // installed path.
    deployContext.deployData = HostDeployInputs.FullySpecified(info.remoteProjectPath,
                                                               DeployTargetInfo.NoDeploy(installedIde.pathToIde, installedIde),
                                                               info)
    DevcontainersBackendDownloader.logger.info("IDE backed archive successfully extracted by helper container")
  }
}
