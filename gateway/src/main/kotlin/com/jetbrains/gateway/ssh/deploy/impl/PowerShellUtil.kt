package com.jetbrains.gateway.ssh.deploy.impl

import com.jetbrains.gateway.ssh.deploy.HostCommandExecutor
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.executeAndWait
import com.jetbrains.gateway.ssh.deploy.getFullStdoutLines

/**
 * The last non-blank line [args] print, trimmed; null when the command fails or prints nothing.
 */
internal suspend fun getLastLineOrNull(executor: HostCommandExecutor, vararg args: ShellArgument): String? {
  val command = executor.executeAndWait(*args, useTty = false)
  if (command.exitCode != 0) return null
  // Trailing blank lines are skipped: output "a", " 1.2 ", "" gives "1.2".
  return command.getFullStdoutLines().lastOrNull { it.isNotBlank() }?.trim()
}
