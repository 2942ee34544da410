// Stand-in for the Docker plugin's server configuration: which engine to reach. The stand-in engine
// (DockerAgent) runs on this machine; an SSH id names an SSH configuration for a remote engine.
package com.intellij.docker

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase

class DockerCloudConfiguration(
  val apiUrl: String = "unix:///var/run/docker.sock",
  val sshId: String? = null,
) : UserDataHolderBase() {
  fun hasLocalConnectionConfig(): Boolean = sshId == null

  fun isVisibleInProject(project: Project?): Boolean = true

  companion object {
    /** The IDE's own (native) dev container mode; the stand-in engine has none. */
    @JvmStatic
    fun supportsNativeDevcontainerMode(configuration: DockerCloudConfiguration): Boolean = false
  }
}
