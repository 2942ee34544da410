/*
 * Downloads an IDE backend for a devcontainer through a helper container, but only when the deploy
 * target calls for a download. The entry function mounts a shared Docker volume at DOWNLOAD_DIR in
 * a helper container. It then passes the progress indicator, helper container, downloader, guessed
 * OS and inputs to a closure run under safeCatching. The internal helpers create a per-hash
 * directory under that mount, unpack an archive and drop a success marker, and build a minimal
 * deploy context around a container's command executor.
 */
package com.intellij.clouds.docker.gateway.download

import com.github.dockerjava.api.model.HostConfig
import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.executor.DockerCommandExecutor
import com.intellij.clouds.docker.gateway.executor.wrap
import com.intellij.clouds.docker.gateway.utils.HelperImage
import com.intellij.clouds.docker.gateway.utils.withHelperContainer
import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.docker.agent.devcontainers.DevcontainersSharedVolume
import com.intellij.docker.agent.settings.DockerMount
import com.intellij.docker.agent.util.safeCatching
import com.intellij.docker.agent.util.toClientMount
import com.intellij.openapi.progress.ProgressIndicator
import com.jetbrains.gateway.ssh.DeployTargetOS
import com.jetbrains.gateway.ssh.FileSystemItem
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.HostDeployContext
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.LinkRemoteHostDownloader
import com.jetbrains.gateway.ssh.deploy.DeployTargetInfo
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.util.makeRemotePath

/**
 * Mount path of the shared volume inside the helper container; per-hash backend directories are
 * created beneath it.
 */
private const val DOWNLOAD_DIR = "/tmp/devcontainer-backends"

suspend fun DockerDevcontainerDeployContext.useHelperContainerForDownloadBackendIfNecessary(progress: ProgressIndicator) {
  // Inputs that are not fully specified raise an error; targets without a download return on the
  // next line before any Docker work.
  val info = this.deployData as? HostDeployInputs.FullySpecified ?: error("Deploy data should be fully specified for download")

  // Only targets that need a download are handled here
  val deployTarget = info.deployTarget as? DeployTargetInfo.DeployWithDownload ?: return

  // The OS is taken from the main container's host accessor, not from the helper container.
  val mainContainerOs = info.hostAccessor.guessOs()

  val downloader = LinkRemoteHostDownloader(deployTarget.downloadUrl)
  val agent = devcontainer?.agent ?: error("Context should be fully specified.")

  val helper = HelperImage.BackendDownload
  DevcontainersBackendDownloader.logger.info("Trying to download backed with helper container... image: ${helper.tag}")

  // Mounting the named shared volume at DOWNLOAD_DIR puts whatever the helper writes there on that
  // volume rather than only in the helper's own filesystem.
  val sharedVolume = DevcontainersSharedVolume.getOrCreateSharedVolume(agent)
  val configurator: (HostConfig) -> Unit = { hostConfig ->
    hostConfig.withMounts(listOf(DockerMount(name = sharedVolume.volume.name, mountPath = DOWNLOAD_DIR, type = "volume").toClientMount()))
  }
  agent.withHelperContainer(helper, configurator) { helperContainer ->
    DevcontainersBackendDownloader.logger.info("Helper container created.")
    // Failures are caught, logged as warnings and returned as the block's result instead of being
    // thrown.
    val result = safeCatching(DevcontainersBackendDownloaderUseHelperContainerForDownloadBackendIfNecessaryClosure2x1(progress, helperContainer, downloader, mainContainerOs, this, info))
    result.exceptionOrNull()?.let { DevcontainersBackendDownloader.logger.warn(it) }
    result
  }
}

internal suspend fun HighLevelHostAccessor.extractArchive(archiveLocation: ShellArgument.RemotePath, downloadRemotePath: ShellArgument.RemotePath) {
  try {
    expandArchive(archiveLocation, downloadRemotePath, 600000L) // timeout = 10m

    // The marker is created only after expandArchive returns, so its presence means extraction
    // finished without an exception.
    val processBroadcastDownload = downloadRemotePath / ".expandSucceeded"
    createPathOnRemote(processBroadcastDownload, FileSystemItem.File)
  }
  finally {
    // The archive is removed whether extraction succeeded or threw.
    removePathOnRemote(archiveLocation)
  }
}

/**
 * Returns DOWNLOAD_DIR/<hash>, with the hash from getDownloadHash(os), so downloads with different
 * hashes land in separate directories.
 */
internal suspend fun LinkRemoteHostDownloader.prepareDownloadDir(worker: HighLevelHostAccessor, os: DeployTargetOS): ShellArgument.RemotePath {
  val installDir = worker.makeRemotePath(DOWNLOAD_DIR)
  val downloadHash = getDownloadHash(os)
  val backendDir = installDir / downloadHash
  worker.createPathOnRemote(backendDir)
  return backendDir
}

/**
 * The context's deploy data wraps this container's command executor, while hostAccessor and
 * remoteProjectPath are null and config is Unit.
 */
internal fun DockerAgentContainer.prepareDummyContext() : HostDeployContext<Unit> {
  val wrappedDockerExecutor = DockerCommandExecutor(this).wrap()
  val dummyHostAccessor = HostDeployInputs.WithHostInfo(wrappedDockerExecutor)

  class HelperContainerDeployContext(dummyHostAccessor: HostDeployInputs.WithHostInfo) : HostDeployContext<Unit> {
    override var config = Unit as Unit?
    override var deployData: HostDeployInputs? = dummyHostAccessor
    override val hostAccessor: HighLevelHostAccessor? = null
    override val remoteProjectPath: String? = null
  }
  return HelperContainerDeployContext(dummyHostAccessor)
}
