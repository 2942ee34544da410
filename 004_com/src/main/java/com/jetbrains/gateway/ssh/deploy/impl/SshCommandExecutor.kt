/*
 * Runs shell commands on a remote host over SSH and wraps each running process in a result object.
 * The command array is turned into one command line and run on the IO dispatcher, and the process
 * is bound to the caller's lifetime. File transfer goes over SFTP or through this executor's own
 * commands, and port tunnels use the same credentials.
 */
package com.jetbrains.gateway.ssh.deploy.impl

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.rd.util.launchIOBackground
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.channels.ExecChannel
import com.intellij.ssh.connectionBuilder
import com.jetbrains.gateway.ssh.HostTunnelConnector
import com.jetbrains.gateway.ssh.SshHostTunnelConnector
import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithRawStreams
import com.jetbrains.gateway.ssh.deploy.CommandExecutionStreams
import com.jetbrains.gateway.ssh.deploy.HostCommandExecutor
import com.jetbrains.gateway.ssh.deploy.HostFileAccessor
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.dialogs.GatewaySshPasswordPrompt
import com.jetbrains.rd.util.lifetime.Lifetime
import java.time.Duration
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.future.await
import kotlinx.coroutines.withContext

class SshCommandExecutor(
  val remoteCredentials: RemoteCredentials,
  useSftp: Boolean = false,
  val allowDialogs: Boolean = true,
) : HostCommandExecutor {

  override val host: String get() = remoteCredentials.host
  /**
   * When the credentials carry no user name, "DEFAULT_USER" is reported instead.
   */
  override val user: String get() = remoteCredentials.userName ?: "DEFAULT_USER"

  /**
   * With useSftp false, file access passes this executor in, so file operations run as commands
   * through executeCommand.
   */
  override val fileAccessor: HostFileAccessor =
    if (useSftp) SshSftpFileAccessor(remoteCredentials)
    else SshPipeFileAccessor(this)

  override val tunnelConnector: HostTunnelConnector = SshHostTunnelConnector(remoteCredentials)

  override val userData: UserDataHolderBase = UserDataHolderBase()

  override suspend fun executeCommand(
    lifetime: Lifetime,
    command: Array<ShellArgument>,
    mergeStderrIntoStdout: Boolean,
    useTty: Boolean,
  ): CommandExecutionResultWithRawStreams {
    val rawCommand = ShellArgumentUtil.stringifyCommandLine(command, true)
    logger.info("Executing on remote host: $rawCommand")

    // Building the connection and starting the command can block, so they run on Dispatchers.IO
    // rather than the caller's thread.
    val process = withContext(Dispatchers.IO) {
      remoteCredentials.connectionBuilder(allowDialogs = allowDialogs, prompt = GatewaySshPasswordPrompt())
        .execBuilder(rawCommand)
        .withAllocatePty(useTty)
        .execute(mergeStderrIntoStdout = mergeStderrIntoStdout)
    }

    // Registers a termination action built from the process, so the action runs when the caller's
    // lifetime ends.
    lifetime.onTermination(SshCommandExecutorExecuteCommandClosure3(process))

    val inputStream = process.inputStream
    val errorStream = process.errorStream
    val outputStream = process.outputStream

    // The three streams are kept together so that extractStreams can hand them out once.
    val streamStore = AtomicReference(CommandExecutionStreams(inputStream, errorStream, outputStream))

    return object : CommandExecutionResultWithRawStreams {
      override val lifetime: Lifetime = lifetime
      override val commandLine: String = rawCommand
      // Reads null while the process runs, and the exit value only once it has ended.
      override val exitCode: Int? get() = if (process.isAlive) null else process.exitValue()
      override val isAlive: Boolean get() = process.isAlive
      // getAndSet(null) makes the first call return the streams and every later call throw
      // "Already consumed".
      override fun extractStreams(): CommandExecutionStreams = streamStore.getAndSet(null) ?: error("Already consumed")

      override val userData: UserDataHolderBase = UserDataHolderBase()

      override suspend fun await(timeout: Duration): Boolean {
        try {
          // orTimeout fails the exit future with TimeoutException once the timeout passes, and
          // that becomes a false return rather than an error.
          process.onExit().orTimeout(timeout.toNanos(), TimeUnit.NANOSECONDS).await()
          return true
        }
        catch (e: TimeoutException) {
          return false
        }
      }

      // Always asks the channel to terminate. With force set, it also closes the channel about one
      // second later in a background job tied to the lifetime.
      override suspend fun kill(force: Boolean) {
        (process.channel as ExecChannel).terminate(force)
        if (!force) return

        lifetime.launchIOBackground {
          delay(1000)
          (process.channel as ExecChannel).close()
        }
      }
    }
  }

  companion object {
    private val logger = Logger.getInstance(SshCommandExecutor::class.java)

    private inline fun log(debug: Boolean = false, crossinline message: () -> String) {
      if (debug) logger.debug { message() }
      else logger.info(message())
    }
  }
}
