// Stand-in for the Docker plugin's volume shared by dev containers (cached IDE backends).
package com.intellij.docker.agent.devcontainers

import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.DockerAgentVolume

class DevcontainersSharedVolume private constructor(val volume: DockerAgentVolume) {
  companion object {
    const val NAME: String = "jb_devcontainers_shared_volume"

    @JvmStatic
    suspend fun getOrCreateSharedVolume(agent: DockerAgent): DevcontainersSharedVolume =
      DevcontainersSharedVolume(agent.findVolume(NAME) ?: agent.createVolume(NAME))

    @JvmStatic
    fun getSharedVolume(agent: DockerAgent): DockerAgentVolume? = agent.findVolume(NAME)
  }
}
