// Stand-in for the Docker plugin's dev container path rules.
package com.intellij.docker.agent.devcontainers

import java.nio.file.Path

object DevcontainerPaths {
  /**
   * The sources folder of a devcontainer.json: the folder that holds .devcontainer/devcontainer.json
   * or .devcontainer.json (for .devcontainer/<name>/devcontainer.json, the folder above .devcontainer).
   */
  @JvmStatic
  fun computeSourcesMountPath(modelFile: Path): Path? {
    val absolute = modelFile.toAbsolutePath().normalize()
    if (absolute.fileName?.toString() == ".devcontainer.json") return absolute.parent
    var dir: Path? = absolute.parent
    while (dir != null) {
      if (dir.fileName?.toString() == ".devcontainer") return dir.parent
      dir = dir.parent
    }
    return absolute.parent
  }
}

/** Whether the path names a devcontainer.json (devcontainer.json or .devcontainer.json). */
val Path.hasDevcontainerFileName: Boolean
  get() = fileName?.toString().let { it == "devcontainer.json" || it == ".devcontainer.json" }
