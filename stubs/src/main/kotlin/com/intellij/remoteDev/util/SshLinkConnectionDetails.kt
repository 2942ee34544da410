// Stand-in for the remote-development platform's SSH link details: a link naming the host, user and port of
// a running backend (`host`, `user`, `port`, `idePath`, `projectPath` parameters).
package com.intellij.remoteDev.util

class SshLinkConnectionDetails(val host: String, val user: String, val port: Int, val IDEPath: String, val projectPath: String) {
  companion object {
    fun fromParams(parameters: Map<String, String>): SshLinkConnectionDetails =
      SshLinkConnectionDetails(parameters["host"] ?: error("No host in the link"), parameters["user"] ?: error("No user in the link"),
                               parameters["port"]?.toIntOrNull() ?: error("No port in the link"),
                               parameters["idePath"] ?: error("No idePath in the link"), parameters["projectPath"] ?: error("No projectPath in the link"))
  }
}
