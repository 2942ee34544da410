package com.jetbrains.gateway.terminal

import com.intellij.ssh.config.unified.SshConfig
import com.jetbrains.gateway.ssh.TerminalFacade

/**
 * The launcher's binding to its SSH terminal: a dialog with a login shell on the host.
 */
internal class TerminalFacadeImpl : TerminalFacade {
  /**
   * The SSH terminal is always offered with this binding.
   */
  override val isTerminalSupported: Boolean
    get() = true

  override fun showDialog(sshConfig: SshConfig, title: String) {
    SshTerminalDialog(sshConfig, title).show()
  }
}
