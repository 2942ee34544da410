/*
 * Opens an interactive SSH shell with a pseudo-terminal for the IDE terminal and moves it to the
 * requested working directory. It wires the shell to SshConsoleProcessHandler and a tty connector
 * using the given charset. Tabs are titled with the host and port.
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
import com.jetbrains.gateway.ssh.dialogs.GatewaySshPasswordPrompt
import com.jediterm.terminal.TtyConnector
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutionException
import org.jetbrains.plugins.terminal.AbstractTerminalRunner
import org.jetbrains.plugins.terminal.ShellStartupOptions
import org.jetbrains.plugins.terminal.TerminalTabState
import org.jetbrains.plugins.terminal.TerminalUsageTriggerCollector

/**
 * A null project fails here with a NullPointerException.
 */
class SshTerminalDirectRunner(project: Project?, private val myCredentials: RemoteCredentials, private val myDefaultCharset: Charset) :
    AbstractTerminalRunner<SshShellProcess>(project!!) {
    @Throws(ExecutionException::class)
    override fun createProcess(options: ShellStartupOptions): SshShellProcess {
        try {
            // Each read of this property opens a new SSH channel, because its getter calls
            // createShellChannel every time.
            val channel = shellChannel
            val workingDirectory = options.workingDirectory
            if (workingDirectory != null) {
                // Typed into the shell as input before the process is wrapped, so the session
                // starts in that directory.
                issueCdCommand(channel, workingDirectory)
            }
            TerminalUsageTriggerCollector.triggerSshShellStarted(myProject)
            return SshShellProcess(channel)
        } catch (e: Exception) {
            // Every failure is wrapped in a concurrent ExecutionException, including connection
            // errors and IOException from writing the cd.
            throw ExecutionException(e.message, e)
        }
    }

    @get:Throws(RemoteSdkException::class)
    private val shellChannel: ShellChannel
        get() = createShellChannel()

    @Throws(RemoteSdkException::class)
    private fun createShellChannel(): ShellChannel {
        return try {
            // A pseudo-terminal is requested so the remote shell acts as an interactive terminal.
            myCredentials.connectionBuilder(myProject, passwordPrompt = GatewaySshPasswordPrompt())
                .shellBuilder()
                .withAllocatePty(true)
                .openChannel()
        } catch (e: SshException) {
            // SSH failures become RemoteSdkException, which createProcess then wraps again.
            throw RemoteSdkException(e.message, e)
        }
    }

    override fun createProcessHandler(process: SshShellProcess): SshConsoleProcessHandler {
        return SshConsoleProcessHandler(process)
    }

    override fun getCurrentWorkingDir(state: TerminalTabState?): String? {
        // A null tab state gives a null directory.
        return state?.myWorkingDirectory
    }

    override fun createTtyConnector(process: SshShellProcess): TtyConnector {
        return JschProcessTtyConnector(process, myDefaultCharset)
    }

    override fun getDefaultTabTitle(): String {
        // For example, host h and port 22 give h:22.
        return myCredentials.host + ":" + myCredentials.literalPort
    }

    companion object {
        @Throws(IOException::class)
        private fun issueCdCommand(channel: ShellChannel, directory: String) {
            // trimIndent drops the blank first and last lines and leaves "cd <quoted dir>" plus a
            // newline. The newline makes the shell run it, and posix quoting keeps a path with
            // spaces as one argument.
            val cdCommand = """
                            cd ${CommandLineUtil.posixQuote(directory)}
                            
                            """.trimIndent()
            // Always encoded as UTF-8, whatever myDefaultCharset is. Flushing sends it at once.
            channel.outputStream.write(cdCommand.toByteArray(StandardCharsets.UTF_8))
            channel.outputStream.flush()
        }
    }
}
