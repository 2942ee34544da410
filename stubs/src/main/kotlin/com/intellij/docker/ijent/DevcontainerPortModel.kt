// Stand-in for the Docker plugin's forwarded ports of a project opened in a dev container: the ports that the
// container's devcontainer.json forwards (the stand-in engine shares this machine's network, so each port is
// reached at the same number here).
package com.intellij.docker.ijent

import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.docker.agent.devcontainers.getForwardedPorts
import com.intellij.openapi.project.Project
import com.intellij.platform.eel.provider.getEelDescriptor

class DevcontainerPortModel(val ports: List<Port>) {
  data class Port(val host: String?, val port: Int)

  companion object {
    @JvmStatic
    fun getFrom(project: Project): DevcontainerPortModel {
      val descriptor = project.getEelDescriptor() as? DockerDevcontainerEelDescriptor ?: return DevcontainerPortModel(emptyList())
      val container = DockerAgent.findContainer(descriptor.containerId) ?: return DevcontainerPortModel(emptyList())
      return DevcontainerPortModel(Devcontainer.asDevcontainer(container).getForwardedPorts().map { (host, port) -> Port(host, port) })
    }
  }
}
