package com.jetbrains.gateway.ssh.deploy

import com.intellij.openapi.util.UserDataHolderBase
import com.jetbrains.gateway.ssh.HostTunnelConnector
import com.jetbrains.gateway.ssh.deploy.impl.UnixShellFacade
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Runs commands on a host (over SSH, in WSL, in a container).
 */
interface HostCommandExecutor {
  val host: String
  val user: String

  /** Null when files go through the command line (see SshUnixShellPipeFileAccessor). */
  val fileAccessor: HostFileAccessor?
  val tunnelConnector: HostTunnelConnector
  val connectionTypeId: String
  val uniqueConfigId: String
  /**
   * Storage per executor: ShellFacade.cachedCommandGetter keeps its results here, so they live as
   * long as the executor and all facades on it share them.
   */
  val userData: UserDataHolderBase

  /**
   * Starts [command] as a single command line made by [stringifier]; the command ends with [lifetime]. Without a
   * terminal unless asked for one ([useTty]): piped data (the `dd` file transfers) must reach the command unchanged,
   * and its end of input must end the command.
   */
  suspend fun executeCommand(
    lifetime: Lifetime,
    vararg command: ShellArgument,
    mergeStderrIntoStdout: Boolean = false,
    useTty: Boolean = false,
    stringifier: (command: Array<out ShellArgument>) -> String = { UnixShellFacade.stringifyCommandLineImpl(arrayOf(*it), true) },
  ): CommandExecutionResultWithRawStreams
}
