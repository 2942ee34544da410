package com.intellij.clouds.docker.gateway.utils

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.connection.getSshId
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.processTools.getResultStdout
import com.intellij.openapi.util.Version
import com.intellij.remote.RemoteCredentials
import com.intellij.remoteServer.configuration.RemoteServer
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager
import com.intellij.ssh.connectionBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The SSH configuration through which the Docker server is reached, or null for a local one. */
fun getSshConfig(server: RemoteServer<DockerCloudConfiguration>): SshConfig? =
  server.getSshId()?.let { SshConfigManager.getInstance(null).findConfigById(it) }

/** The socket of this machine's SSH agent, if one runs. */
val sshAuthSocketPath: String?
  get() = System.getenv("SSH_AUTH_SOCK")?.takeIf { it.isNotBlank() }

/** Adds the default keys of this machine to its SSH agent. */
suspend fun runSshAddCommand() {
  val process = withContext(Dispatchers.IO) { GeneralCommandLine("ssh-add").createProcess() }
  // getOrThrow turns a failing ssh-add into an exception.
  process.getResultStdout().getOrThrow()
}

/** The version of this machine's OpenSSH client (`ssh -V` prints e.g. "OpenSSH_9.2p1 Debian-2, OpenSSL 3.0.11"). */
suspend fun getOpenSshVersion(): Version {
  // ssh -V writes its version to stderr, so stderr is merged into the output that is read.
  val process = withContext(Dispatchers.IO) { GeneralCommandLine("ssh", "-V").withRedirectErrorStream(true).createProcess() }
  val output = process.getResultStdout().getOrThrow().toString(Charsets.UTF_8)
  val match = Regex("OpenSSH_(\\d+)\\.(\\d+)(?:\\.(\\d+))?").find(output) ?: error("Cannot find the OpenSSH version in: $output")
  // A missing third number counts as 0: "OpenSSH_9.2p1" gives 9.2.0.
  return Version(match.groupValues[1].toInt(), match.groupValues[2].toInt(), match.groupValues[3].toIntOrNull() ?: 0)
}

/** Starts commands of a Docker server reached over SSH on that server's host. */
fun getProcessCreator(credentials: RemoteCredentials): ((GeneralCommandLine) -> Process?)? = { commandLine ->
  credentials.connectionBuilder().execBuilder(commandLine.commandLineString).execute(commandLine.isRedirectErrorStream)
}
