package com.intellij.clouds.docker.gateway.utils

import com.github.dockerjava.api.model.HostConfig
import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.DockerAgentContainer

/**
 * Runs [block] in a new container of the [helper] image, whose host config [configurator] sets up (mounts);
 * the container is removed afterwards, whatever [block] gives.
 */
suspend fun <T> DockerAgent.withHelperContainer(
  helper: HelperImage,
  configurator: (HostConfig) -> Unit,
  block: suspend (DockerAgentContainer) -> T,
): T {
  val image = pullImage(helper.tag)
  val hostConfig = HostConfig.newHostConfig().also(configurator)
  // Pulling and creating happen before try. If either fails, there is no container to remove.
  val container = createContainer(image, null, hostConfig)
  try {
    return block(container)
  }
  finally {
    // Removal runs whether block returns, throws or is cancelled.
    removeContainer(container)
  }
}
