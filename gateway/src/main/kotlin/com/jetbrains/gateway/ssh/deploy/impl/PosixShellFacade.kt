package com.jetbrains.gateway.ssh.deploy.impl

import com.jetbrains.gateway.ssh.DeployTargetOS
import com.jetbrains.gateway.ssh.deploy.HostCommandExecutor
import com.jetbrains.gateway.ssh.deploy.ShellFacade

/**
 * A Bourne-style login shell (sh, bash, zsh, ...) or fish: both run `<shell> -lc '<command>'`.
 */
class PosixShellFacade(
  executor: HostCommandExecutor,
  os: DeployTargetOS,
  executable: String,
  type: ShellFacade.ShellType = ShellFacade.ShellType.POSIX,
) : UnixShellFacade(executor, os, executable, type)
