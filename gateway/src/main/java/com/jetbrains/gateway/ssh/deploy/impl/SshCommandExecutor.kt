/*
 * Runs shell commands on a remote host over SSH with the given credentials and wraps each running
 * process in a result object. executeCommand turns the argument array into one string through the
 * caller's stringifier, starts it on an exec channel off the caller's thread, and ties closing
 * that channel to the lifetime. The returned object shares the one process: exit code, liveness,
 * waiting and killing all read or act on it, and its three streams can be taken only once.
 */
package com.jetbrains.gateway.ssh.deploy.impl

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.launchIOBackground
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.connectionBuilder
import com.intellij.ssh.channels.ExecChannel
import com.intellij.ssh.channels.SftpChannel
import com.intellij.ssh.process.SshExecProcess
import com.jetbrains.gateway.ssh.HostTunnelConnector
import com.jetbrains.gateway.ssh.SshHostTunnelConnector
import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithRawStreams
import com.jetbrains.gateway.ssh.deploy.CommandExecutionStreams
import com.jetbrains.gateway.ssh.deploy.HostCommandExecutor
import com.jetbrains.gateway.ssh.deploy.HostFileAccessor
import com.jetbrains.gateway.ssh.deploy.OptionalSftpChannelProvider
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.dialogs.GatewaySshPasswordPrompt
import com.jetbrains.gateway.ssh.panels.getSshThinClientUniqueId
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.await
import kotlinx.coroutines.runInterruptible
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference

class SshCommandExecutor(
  private val remoteCredentials: RemoteCredentials,
  val allowDialogs: Boolean = true
) : HostCommandExecutor, OptionalSftpChannelProvider {
  companion object {
    private val logger = Logger.getInstance(SshCommandExecutor::class.java)
  }
  override val fileAccessor: HostFileAccessor? = null
  override val host: String
    get() = remoteCredentials.host
  override val user: String
    get() = remoteCredentials.userName ?: "DEFAULT_USER" //NON-NLS
  override val tunnelConnector: HostTunnelConnector = SshHostTunnelConnector(remoteCredentials)
  override val connectionTypeId: String = "ssh"
  override val uniqueConfigId: String
    get() = getSshThinClientUniqueId(user, host)
  override val userData: UserDataHolderBase = UserDataHolderBase()
  /**
   * Each call builds a new connection with a new password prompt rather than reusing one.
   */
  override fun openSftpChannel(): SftpChannel {
    return remoteCredentials.connectionBuilder(passwordPrompt = GatewaySshPasswordPrompt())
      .openSftpChannel();
  }

  private val sftpAvailable: Boolean = true
  override fun isSftpAvailable(): Boolean = sftpAvailable

  override suspend fun executeCommand(lifetime: Lifetime,
                                      command: Array<out ShellArgument>,
                                      mergeStderrIntoStdout: Boolean,
                                      useTty: Boolean,
                                      stringifier: (command: Array<out ShellArgument>) -> String): CommandExecutionResultWithRawStreams {
    // The stringifier decides quoting, and this single string is what gets logged, executed and
    // exposed as commandLine.
    val rawCommand = stringifier(command)
    if (logger.isDebugEnabled) {
      logger.debug("Executing on remote host: '$rawCommand'. Parameters: redirectErrorStream=$mergeStderrIntoStdout, usePty=$useTty")
    }

    // runInterruptible runs the blocking connect and exec on the IO dispatcher and lets coroutine
    // cancellation interrupt them; allowDialogs is passed on to the connection builder.
    val process: SshExecProcess = runInterruptible(Dispatchers.IO) {
      val gwSshPasswordPrompt = GatewaySshPasswordPrompt()
      remoteCredentials.connectionBuilder(allowDialogs = allowDialogs, passwordPrompt = gwSshPasswordPrompt)
        .execBuilder(rawCommand)
        .withAllocatePty(useTty)
        .execute(redirectErrorStream = mergeStderrIntoStdout)
    }
    // Closing the channel when the lifetime ends stops the remote command even if kill is never
    // called.
    lifetime.onTermination {
      (process.channel as ExecChannel).close()
    }
    val inputStream = process.inputStream
    val errorStream = process.errorStream
    val outputStream = process.outputStream

    // getAndSet(null) hands the streams to exactly one caller; any later call, from any thread,
    // finds null and fails with "Already consumed".
    val streamStore = AtomicReference(CommandExecutionStreams(inputStream, errorStream, outputStream))
    val startTime: Date = Calendar.getInstance().time
    return object : CommandExecutionResultWithRawStreams {
      override val lifetime = lifetime
      override val commandLine: String = rawCommand
      override val startTime: Date = startTime
      override fun extractStreams(): CommandExecutionStreams = streamStore.getAndSet(null)
                          ?: error("Already consumed")
      override val userData = UserDataHolderBase()
      override val exitCode: Int?
        get() = if (process.isAlive()) null else process.exitValue()

      override fun isAlive(): Boolean = process.isAlive()
      override suspend fun await(timeout: Duration): Boolean {
        return try {
          // orTimeout fails the exit future with TimeoutException, which maps to false, so true
          // means the process ended within the timeout; with a 2-second timeout and a
          // still-running command this returns false after about 2 seconds.
          process.onExit().orTimeout(timeout.toNanos(), TimeUnit.NANOSECONDS).await()
          true
        }
        catch (e: TimeoutException) {
          false
        }
      }

      override suspend fun kill(force: Boolean) {
        // Terminates the channel on the IO dispatcher; a non-forced kill stops here, while a
        // forced one also launches a background action with the process on the lifetime.
        runInterruptible(Dispatchers.IO) {
          (process.channel as ExecChannel).terminate(force)
        }
        if (!force) return
        lifetime.launchIOBackground(action = SshCommandExecutorExecuteCommandKillClosure4x3(process))
      }
    }
  }

}
