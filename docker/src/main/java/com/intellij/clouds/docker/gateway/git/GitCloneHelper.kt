/*
 * Clones a git repository into a freshly created Docker volume by running a helper container with
 * that volume mounted, and removes the volume again when the clone fails or reports false.
 * getHelperFor picks the helper image first, from the URL kind and the OpenSSH version, so
 * gitCloneUsingHelperContainer depends on it. Progress and warnings go to the printer found in the
 * coroutine context, if there is one.
 */
package com.intellij.clouds.docker.gateway.git

import com.github.dockerjava.api.model.HostConfig
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.utils.HelperImage
import com.intellij.clouds.docker.gateway.utils.getOpenSshVersion
import com.intellij.clouds.docker.gateway.utils.withHelperContainer
import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.DockerAgentVolume
import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.docker.agent.devcontainers.buildStrategy.hasHttpGitUrl
import com.intellij.docker.agent.settings.DockerMount
import com.intellij.docker.agent.terminal.pipe.DockerMessagesPrinter
import com.intellij.docker.agent.util.execOnIO
import com.intellij.docker.agent.util.findVolumeByName
import com.intellij.docker.agent.util.safeCatching
import com.intellij.docker.agent.util.toClientMount
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Version
import com.intellij.remoteServer.configuration.RemoteServer
import org.jetbrains.annotations.ApiStatus
import kotlinx.coroutines.currentCoroutineContext

@ApiStatus.Internal
suspend fun DockerAgent.gitCloneUsingHelperContainer(
  volumeName: String,
  project: Project?,
  gitData: DevcontainerBuildStrategy.GitData,
  connection: RemoteServer<DockerCloudConfiguration>,
): DockerAgentVolume? {
  val printer = DockerMessagesPrinter.getMessagesPrinter(currentCoroutineContext())
  printer?.printInfo(DockerGatewayBundle.message("GitCloneHelper.preparing"))

  val helper = getHelperFor(gitData)
  val imageTag = helper.tag
  GitCloneHelper.logger.info("Clone repo using helper container... $imageTag")

  // The volume is mounted at this fixed path inside the helper container, and cloneCheck receives
  // the same path, so the two must stay equal.
  val projectPath = "/tmp/606df5aa-0f0d-4dc4-8f2d-92602cd4a414"
  val sourcesVolumeName: String = run {
    val cmd = dockerClient.createVolumeCmd().withName(volumeName)
    cmd.execOnIO().name
  }

  val configurator: (HostConfig) -> Unit = {
    it.withMounts(listOf(DockerMount(sourcesVolumeName, projectPath, "volume").toClientMount()))
  }

  // true when the repository was cloned into the volume
  val result = safeCatching {
    withHelperContainer(helper, configurator, cloneCheck(projectPath, gitData, connection, project))
  }

  // On a thrown error the volume is removed here, and the getOrThrow below then rethrows that
  // error to the caller.
  if (result.isFailure) {
    dockerClient.removeVolumeCmd(sourcesVolumeName).execOnIO()
  }
  // A false result means no clone, so the empty volume is dropped and null is returned, while true
  // falls through.
  if (result.getOrThrow() == false) {
    dockerClient.removeVolumeCmd(sourcesVolumeName).execOnIO()
    return null
  }

  return findVolumeByName(sourcesVolumeName)
         ?: error("Cannot find volume: $sourcesVolumeName")
}

private suspend fun getHelperFor(gitData: DevcontainerBuildStrategy.GitData): HelperImage {
  val printer = DockerMessagesPrinter.getMessagesPrinter(currentCoroutineContext())

  // An HTTP git URL gets the default image without any OpenSSH version check.
  if (hasHttpGitUrl(gitData)) {
    return HelperImage.GitClone
  }

  val sshVersionResult = safeCatching { getOpenSshVersion() }.onFailure { printer?.printWarning(it.message ?: "Unknown") }
  val exception = sshVersionResult.exceptionOrNull()
  if (exception != null) {
    GitCloneHelper.logger.error(exception)
  }
  // If the version lookup fails, the warning is printed and the error logged, and the default
  // image is used.
  val version = sshVersionResult.getOrNull() ?: return HelperImage.GitClone

  // For example, 8.8.0 or 7.9 selects the legacy image, while 8.9 or 9.0 keeps the default.
  if (version <= Version(8, 8, 0)) {
    val helperImage = HelperImage.GitCloneLegacy
    printer?.printWarning(DockerGatewayBundle.message("GitCloneHelper.legacy.image.tag.warning", helperImage.tag, version))
    return helperImage
  }

  return HelperImage.GitClone
}
