/*
 * Opens a PTY shell over SSH for the terminal. `createProcess` connects with the stored
 * credentials, may type a `cd` into the new shell, and wraps the channel as an `SshShellProcess`.
 * The base runner then gets its handler and TTY connector through the overrides below. A transport
 * failure becomes a `RemoteSdkException`, and `createProcess` rethrows any failure as an
 * `ExecutionException`.
 */
package com.jetbrains.gateway.terminal

import com.intellij.execution.CommandLineUtil
import com.intellij.openapi.project.Project
import com.intellij.remote.RemoteCredentials
import com.intellij.remote.RemoteSdkException
import com.intellij.ssh.RemoteCredentialsUtil
import com.intellij.ssh.SshTransportException
import com.intellij.ssh.channels.ShellChannel
import com.intellij.ssh.process.SshShellProcess
import com.jediterm.terminal.TtyConnector
import org.jetbrains.plugins.terminal.AbstractTerminalRunner
import org.jetbrains.plugins.terminal.TerminalTabState
import org.jetbrains.plugins.terminal.TerminalUsageTriggerCollector
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutionException

/**
 * `project` is typed nullable, but passing null throws at construction because of the `!!`.
 */
class SshTerminalDirectRunner(project: Project?,
                              private val myCredentials: RemoteCredentials,
                              private val myDefaultCharset: Charset?) :
  AbstractTerminalRunner<SshShellProcess>(project!!) {

  @Throws(ExecutionException::class)
  override fun createProcess(workingDir: String?): SshShellProcess {
    try {
      val shellChannel = getShellChannel()
      if (workingDir != null) {
        // The `cd` is sent as shell input before the process is returned, so it runs ahead of
        // anything the user types.
        issueCdCommand(shellChannel, workingDir)
      }

      TerminalUsageTriggerCollector.triggerSshShellStarted(myProject)
      return SshShellProcess(shellChannel)
    }
    catch (e: Exception) {
      // Wraps every failure, including `RemoteSdkException` and `IOException`, and keeps the
      // original message and cause.
      throw ExecutionException(e.message, e)
    }
  }

  @Throws(RemoteSdkException::class)
  private fun getShellChannel(): ShellChannel {
    return createShellChannel()
  }

  @Throws(RemoteSdkException::class)
  private fun createShellChannel(): ShellChannel {
    try {
      return RemoteCredentialsUtil.connectionBuilder(myCredentials, myProject)
        .shellBuilder()
        .withAllocatePty(true)
        .openChannel()
    }
    catch (e: SshTransportException) {
      throw RemoteSdkException(e.message, e)
    }
  }

  fun getCurrentWorkingDir(state: TerminalTabState?): String? {
    return state?.myWorkingDirectory
  }

  override fun createProcessHandler(process: SshShellProcess): SshConsoleProcessHandler {
    return SshConsoleProcessHandler(process)
  }

  override fun createTtyConnector(process: SshShellProcess): TtyConnector {
    // The charset may be null and is passed through unchanged.
    return JschProcessTtyConnector(process, myDefaultCharset)
  }

  override fun runningTargetName(): String {
    // Built from the configured host and literal port. The connection name below instead reads
    // user, host and port from the live session.
    return myCredentials.host + ":" + myCredentials.literalPort
  }

  override fun getTerminalConnectionName(process: SshShellProcess): String {
    val session = process.session
    return session.userName + "@" + session.host + ":" + session.port
  }

  companion object {
    @Throws(IOException::class)
    private fun issueCdCommand(channel: ShellChannel, workingDir: String) {
      // `trimIndent` drops the first and last blank lines, leaving "cd <quoted dir>\n". The
      // trailing newline makes the shell execute the command. Quoting keeps spaces or quotes in
      // the path from splitting it.
      val cdCommand = """
            cd ${CommandLineUtil.posixQuote(workingDir)}
            
            """.trimIndent()
      // Always encoded as UTF-8, whatever charset the runner was given.
      channel.outputStream.write(cdCommand.toByteArray(StandardCharsets.UTF_8))
      channel.outputStream.flush()
    }
  }
}
