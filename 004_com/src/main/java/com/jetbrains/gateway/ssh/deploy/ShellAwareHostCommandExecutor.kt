/*
 * Adds a suspending login-shell call to the host command executor; stderr merging is off by
 * default and the result is nullable.
 */
package com.jetbrains.gateway.ssh.deploy

import com.jetbrains.rd.util.lifetime.Lifetime

interface ShellAwareHostCommandExecutor : HostCommandExecutor {
  suspend fun executeCommandWithLoginShell(
    lifetime: Lifetime,
    command: Array<ShellArgument>,
    mergeStderrIntoStdout: Boolean = false
  ): CommandExecutionResultWithParsedStreams?
}
