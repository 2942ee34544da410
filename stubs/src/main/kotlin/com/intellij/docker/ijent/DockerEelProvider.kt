// Stand-in for the Docker plugin's environment provider: a path inside a stand-in container's root
// folder belongs to that dev container.
package com.intellij.docker.ijent

import com.intellij.docker.agent.DockerAgent
import com.intellij.platform.eel.EelDescriptor
import com.intellij.platform.eel.provider.EelProvider
import java.nio.file.Path

class DockerEelProvider : EelProvider {
  override fun getEelDescriptor(path: Path): EelDescriptor? {
    val relative = path.toAbsolutePath().normalize()
    val containers = DockerAgent.containersDir
    if (!relative.startsWith(containers)) return null
    val id = containers.relativize(relative).firstOrNull()?.toString() ?: return null
    return DockerDevcontainerEelDescriptor(id, containers.resolve(id).resolve("root"))
  }
}
