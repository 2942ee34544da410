// Stand-in for the remote-development platform's details of a link that starts an installed backend: the SSH
// configuration's id and the backend's and project's paths (`ssh`, `idePath`, `projectPath` parameters).
package com.intellij.remoteDev.util

class RunInstalledDetails(val sshId: String, val IDEPath: String, val projectPath: String) {
  companion object {
    fun fromParams(parameters: Map<String, String>): RunInstalledDetails =
      RunInstalledDetails(parameters["ssh"] ?: error("No ssh configuration id in the link"),
                          parameters["idePath"] ?: error("No idePath in the link"), parameters["projectPath"] ?: error("No projectPath in the link"))
  }
}
