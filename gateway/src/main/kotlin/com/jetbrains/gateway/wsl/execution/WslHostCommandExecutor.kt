package com.jetbrains.gateway.wsl.execution

import com.intellij.execution.wsl.WSLDistribution
import com.intellij.openapi.util.UserDataHolderBase
import com.jetbrains.gateway.ssh.HostTunnelConnector
import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithRawStreams
import com.jetbrains.gateway.ssh.deploy.HostCommandExecutor
import com.jetbrains.gateway.ssh.deploy.HostFileAccessor
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.wsl.panels.getWslThinClientUniqueId
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import java.net.InetAddress

/**
 * Runs commands in a WSL distribution through wsl.exe. The distribution shares this machine's network, so its
 * ports need no tunnel.
 */
class WslHostCommandExecutor(val distribution: WSLDistribution) : HostCommandExecutor {
  override val host: String
    get() = distribution.presentableName

  /** The distribution's default user is not known without running a command. */
  override val user: String = "DEFAULT_USER"

  /**
   * Built on this executor, so file transfers run their commands in the same distribution.
   */
  override val fileAccessor: HostFileAccessor = WslHostFileAccessor(this)

  override val tunnelConnector: HostTunnelConnector = object : HostTunnelConnector {
    override val host: String = "localhost"

    // Returns port unchanged: a distribution's port is reached as the same port on localhost, so
    // nothing is forwarded and lifetime needs no cleanup.
    override suspend fun connect(lifetime: Lifetime, localAddress: InetAddress, remoteLocalAddress: String, port: Int): Int = port
  }

  override val connectionTypeId: String = "wsl"

  /** The id the thin clients of this distribution are known by, as the recent connections know them. */
  override val uniqueConfigId: String
    get() = getWslThinClientUniqueId(distribution)

  override val userData: UserDataHolderBase = UserDataHolderBase()

  /** The command line made by [stringifier] runs through sh; a local process has no terminal, so [useTty] is not used. */
  override suspend fun executeCommand(lifetime: Lifetime,
                                      vararg command: ShellArgument,
                                      mergeStderrIntoStdout: Boolean,
                                      useTty: Boolean,
                                      stringifier: (command: Array<out ShellArgument>) -> String): CommandExecutionResultWithRawStreams {
    // Built once, then both run by sh and given to the result, so the result carries exactly what
    // sh received.
    val commandLine = stringifier(command)
    return execute(lifetime, listOf("sh", "-c", commandLine), commandLine, mergeStderrIntoStdout)
  }

  /**
   * Starts [command] as it is, with no shell; a process still running when [lifetime] ends is stopped (stopping an
   * ended one would close its output before it is read).
   */
  internal suspend fun execute(lifetime: Lifetime, command: List<String>, commandLine: String = command.joinToString(" "),
                               mergeStderrIntoStdout: Boolean = true): WslCommandExecutionStreams {
    // createProcess may block, so it runs on the IO pool, and runInterruptible lets cancellation
    // interrupt it.
    val process = WslProcess(runInterruptible(Dispatchers.IO) { distribution.createProcess(command, null, mergeStderrIntoStdout) },
                             mergeStderrIntoStdout)
    // isAlive is WslProcess's: it stays true after exit until the output is read, so only a
    // process not yet ended is stopped.
    lifetime.onTermination { if (process.isAlive) process.destroy() }
    return WslCommandExecutionStreams(lifetime, commandLine, process)
  }
}
