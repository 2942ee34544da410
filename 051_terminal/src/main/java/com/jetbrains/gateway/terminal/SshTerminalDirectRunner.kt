/*
 * Opens an interactive SSH shell with a pseudo-terminal for a terminal tab, using the stored
 * remote credentials. createProcess gets a channel from createShellChannel, optionally types a cd
 * into it, records usage, and wraps the channel in an SshShellProcess. createTtyConnector then
 * wraps that process in a JschProcessTtyConnector with the configured charset. SSH failures are
 * turned into RemoteSdkException and then into ExecutionException.
 */
package com.jetbrains.gateway.terminal

import com.intellij.execution.CommandLineUtil
import com.intellij.openapi.project.Project
import com.intellij.remote.RemoteCredentials
import com.intellij.remote.RemoteSdkException
import com.intellij.ssh.SshException
import com.intellij.ssh.channels.ShellChannel
import com.intellij.ssh.connectionBuilder
import com.intellij.ssh.process.SshShellProcess
import com.jediterm.terminal.TtyConnector
import com.jetbrains.gateway.ssh.dialogs.GatewaySshPasswordPrompt
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutionException
import org.jetbrains.plugins.terminal.AbstractTerminalRunner
import org.jetbrains.plugins.terminal.ShellStartupOptions
import org.jetbrains.plugins.terminal.TerminalTabState
import org.jetbrains.plugins.terminal.TerminalUsageTriggerCollector

class SshTerminalDirectRunner(project: Project?, private val myCredentials: RemoteCredentials, private val myDefaultCharset: Charset)
  : AbstractTerminalRunner<SshShellProcess>(project!!) {

  @Throws(ExecutionException::class)
  override fun createProcess(options: ShellStartupOptions): SshShellProcess {
    try {
      val channel = getShellChannel()
      // When a working directory is given, the cd is written to the shell's input before the
      // process is returned, so it becomes the shell's first command.
      options.workingDirectory?.let {
        issueCdCommand(channel, it)
      }
      TerminalUsageTriggerCollector.triggerSshShellStarted(myProject)
      return SshShellProcess(channel)
    }
    catch (e: Exception) {
      // Any failure is rethrown as ExecutionException with the same message, the original kept as
      // cause. This covers RemoteSdkException from opening the channel and IOException from
      // writing the cd.
      throw ExecutionException(e.message, e)
    }
  }

  @Throws(RemoteSdkException::class)
  private fun getShellChannel(): ShellChannel {
    val channel = createShellChannel()
    return channel
  }

  @Throws(RemoteSdkException::class)
  private fun createShellChannel(): ShellChannel {
    try {
      // Passwords are asked for through GatewaySshPasswordPrompt. A PTY is requested so the remote
      // shell runs interactively and can take the size changes sent by the connector's resize.
      val builder =
        myCredentials.connectionBuilder(myProject, passwordPrompt = GatewaySshPasswordPrompt())
          .shellBuilder()
          .withAllocatePty(true)
      return builder.openChannel()
    }
    catch (e: SshException) {
      // SSH errors are converted here so that callers only deal with RemoteSdkException.
      throw RemoteSdkException(e.message, e)
    }
  }

  fun getCurrentWorkingDir(state: TerminalTabState?): String? {
    return state?.myWorkingDirectory
  }

  override fun createTtyConnector(process: SshShellProcess): TtyConnector {
    return JschProcessTtyConnector(process, myDefaultCharset)
  }

  fun getDefaultTabTitle(): String {
    // The title is the host and the literal port, joined by a colon.
    return myCredentials.host + ":" + myCredentials.literalPort
  }

  companion object {
    @Throws(IOException::class)
    private fun issueCdCommand(channel: ShellChannel, directory: String) {
      // trimIndent drops the blank first and last lines, which leaves the quoted cd followed by a
      // single newline, and that newline makes the shell run it. posixQuote keeps spaces or
      // special characters in the path inside one argument.
      val cdCommand = """
            cd ${CommandLineUtil.posixQuote(directory)}
            
            """.trimIndent()
      channel.getOutputStream().write(cdCommand.toByteArray(StandardCharsets.UTF_8))
      // Flushing sends the command at once rather than leaving it buffered until later output.
      channel.getOutputStream().flush()
    }
  }
}
