// Stand-in for the Docker plugin's environment descriptor of a dev container: the container's
// paths live under its root folder on this machine.
package com.intellij.docker.ijent

import com.intellij.platform.eel.EelDescriptor
import java.nio.file.Path

data class DockerDevcontainerEelDescriptor(val containerId: String, val root: Path) : EelDescriptor {
  override fun toLocalPath(path: String): Path = root.resolve(path.removePrefix("/"))
}
